/*
 * Turns the server's answer to a Google-based login into the next step of the login flow. On
 * success it signs out of the Google client, starts PreLoginChecker in a coroutine on the activity
 * and logs an APP_LOGIN event. On failure it clears the loading state and branches on the server's
 * internal error code. A missing email or name opens an input screen, and a social-network
 * conflict shows a dialog. A refresh-token error restarts Google sign-in once, guarded by the
 * activity's dataModel.locked flag. Every other error signs out and shows the request error
 * dialog.
 */
package app.account.mapping

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import tracking.AnalyticsTracker
import app.util.StringManagerProvider
import api.ErrorDialogs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.auth.login.insertEmail.InsertEmailActivity
import es.zalvivo.webel.domain.auth.login.insertName.InsertNameActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

/**
 * The email is copied into activity.pendingName before either input screen opens, because the
 * launched Intents carry no extras.
 */
class GoogleLoginResultHandler(
    private val loginResult: ApiResult,
    private val activity: LoginRegisterFlowActivity,
    private val email: String
) {
    fun handle() {
        // A non-null data payload is the only success test; the response error info is read only
        // when data is null.
        if (loginResult.data != null) {
            activity.signOutGoogle()
            activity.launchCoroutine { PreLoginChecker(activity).check() }
            AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.APP_LOGIN)
        } else {
            // Loading is cleared before the branch is chosen, so every failure path starts from an
            // idle UI, including the retry branch that launches a new sign-in.
            activity.setLoadingOnUi(false)
            when (loginResult.response.errorInfo.internalCode) {
                ApiErrorCode.UserRegisterWithoutEmail -> {
                    activity.pendingName = email
                    ActivityNavigator(activity, activity.tutorialLauncher).apply {
                        launch(Intent(context, InsertEmailActivity::class.java))
                    }
                }

                ApiErrorCode.UserRegisterWithoutName -> {
                    activity.pendingName = email
                    ActivityNavigator(activity, activity.referralLauncher).apply {
                        launch(Intent(context, InsertNameActivity::class.java))
                    }
                }

                ApiErrorCode.ConflictWithSocialNetworkLogin -> {
                    activity.showSocialConflictDialog("Google")
                }

                ApiErrorCode.GoogleAuthenticationRequiresRefreshToken -> {
                    // Retry once with a fresh Google sign-in before reporting the error
                    if (!activity.dataModel.locked) {
                        // The first time this error arrives, locked is false, so a new client is
                        // built and launched and locked becomes true. A second refresh-token error
                        // finds locked true and takes the error-dialog branch, so sign-in is not
                        // retried in a loop.
                        val clientId = StringManagerProvider.getInstance()
                            .getText(R.string.google_server_client_id)

                        // requestServerAuthCode with forceCodeForRefreshToken set to true asks
                        // Google for a server auth code that can be exchanged for a refresh token.
                        // Email and profile are requested as well.
                        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestServerAuthCode(clientId, true)
                            .requestEmail().requestProfile()
                            .build()

                        val client = GoogleSignIn.getClient(activity, gso)
                        // The new client replaces activity.mGoogleSignInClient before its sign-in
                        // intent is launched through the activity's googleSignInLauncher.
                        activity.mGoogleSignInClient = client
                        val signInIntent = client.signInIntent
                        activity.googleSignInLauncher.launch(signInIntent)
                        // The flag is set only after the launch, and nothing in this class resets
                        // it.
                        activity.dataModel.locked = true
                    } else {
                        activity.signOutGoogle()
                        activity.setLoadingOnUi(false)
                        // Accepting the dialog with no other action triggers a back press through
                        // LoginBackPressAction.
                        ErrorDialogs.showRequestError(
                            activity,
                            loginResult.response,
                            onAcceptWithNoAction = LoginBackPressAction(activity)
                        )
                    }
                }

                else -> {
                    activity.signOutGoogle()
                    activity.setLoadingOnUi(false)
                    ErrorDialogs.showRequestError(
                        activity,
                        loginResult.response,
                        onAcceptWithNoAction = LoginBackPressAction(activity)
                    )
                }
            }
        }
    }
}
