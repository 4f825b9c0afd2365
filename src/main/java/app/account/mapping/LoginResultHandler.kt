/*
 * Handles the server result of the reCAPTCHA-guarded login made by RecaptchaLoginRunner. Success
 * starts PreLoginChecker in a coroutine and logs APP_LOGIN. Failure clears the loading state and
 * branches on the internal error code. Depending on that code it stores the email in
 * activity.pendingEmail and opens the email or name input screen, shows a social-conflict dialog,
 * or shows the request error dialog.
 */
package app.account.mapping

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import tracking.AnalyticsTracker
import api.ErrorDialogs
import es.zalvivo.webel.domain.auth.login.insertEmail.InsertEmailActivity
import es.zalvivo.webel.domain.auth.login.insertName.InsertNameActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

class LoginResultHandler(
    private val loginResult: ApiResult,
    private val activity: LoginRegisterFlowActivity,
    private val email: String
) {
    fun handle() {
        // The result data itself is not passed on: PreLoginChecker reloads the profile and routes
        // on that second response.
        if (loginResult.data != null) {
            activity.launchCoroutine { PreLoginChecker(activity).check() }
            AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.APP_LOGIN)
        } else {
            activity.setLoadingOnUi(false)
            when (loginResult.response.errorInfo.internalCode) {
                ApiErrorCode.UserRegisterWithoutEmail -> {
                    // The email is kept on the activity before the screen opens, since the Intent
                    // carries no extras.
                    activity.pendingEmail = email
                    ActivityNavigator(activity, activity.registerLauncher).apply {
                        launch(Intent(context, InsertEmailActivity::class.java))
                    }
                }

                ApiErrorCode.UserRegisterWithoutName -> {
                    activity.pendingEmail = email
                    ActivityNavigator(activity, activity.homeLauncher).apply {
                        launch(Intent(context, InsertNameActivity::class.java))
                    }
                }

                ApiErrorCode.ConflictWithSocialNetworkLogin -> {
                    activity.showSocialConflictDialog("Facebook")
                }

                else -> ErrorDialogs.showRequestError(
                    activity,
                    loginResult.response,
                    onAcceptWithNoAction = LoginBackPressAction(activity)
                )
            }
        }
    }
}
