/*
 * Routes the result of an activity launched from LoginRegisterFlowActivity back into that
 * activity's login flow, with the branch fixed by the integer type given at construction. Types 0,
 * 1 and 6 continue after login (1 and 6 only on RESULT_OK, and otherwise navigate back). Types 2
 * to 5 read an "email" or "clientName" extra and restart a Facebook or Google login with the
 * activity's pending value, or fall back to the transfer balance dialog. Any other type reads the
 * result as a Google sign-in intent.
 */
package app.account.mapping

import app.analytics.AppLogger
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import api.ErrorDialogs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import app.dimens.getSerializableExtraSafe
import com.google.firebase.crashlytics.FirebaseCrashlytics
import support.CrashlyticsHelper
import app.model.ApiErrorCode
import helpers.PreferencesHelper

/**
 * One handler is built per kind of launch, and type picks the branch below for every result it
 * receives.
 */
class ActivityResultHandler(val activity: LoginRegisterFlowActivity, val type: Int): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // Type 0 ignores resultCode, so a cancelled result also continues the login.
            0 -> {
                activity.continueAfterLogin()
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) activity.continueAfterLogin()
                else activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // When result.data is null, the safe call makes email null, which leads to the
                    // transfer balance dialog below.
                    val email = result.data?.getSerializableExtraSafe<String>("email")
                    if (email != null) {
                        // The return skips the dialog only when both the extra and pendingEmail
                        // are present, and pendingEmail is cleared so a later result cannot
                        // restart the login with it again.
                        activity.pendingEmail?.let {
                            LoginRegisterFlowActivity.startFacebookLogin(activity, it, email)
                            activity.pendingEmail = null
                            return
                        }
                    }
                }
                // This is reached on a non-OK result, a missing extra or a null pendingEmail.
                activity.showTransferBalanceDialog()
            }
            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val clientName = result.data?.getSerializableExtraSafe<String>("clientName")
                    if (clientName != null) {
                        activity.pendingEmail?.let {
                            LoginRegisterFlowActivity.startFacebookLogin(activity, it, name = clientName)
                            activity.pendingEmail = null
                            return
                        }
                    }
                }
                activity.showTransferBalanceDialog()
            }
            4 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val email = result.data?.getSerializableExtraSafe<String>("email")
                    if (email != null) {
                        // Branches 4 and 5 work like 2 and 3 but depend on pendingName and start
                        // the Google login instead.
                        activity.pendingName?.let {
                            LoginRegisterFlowActivity.startGoogleLogin(activity, it, email = email)
                            activity.pendingName = null
                            return
                        }
                    }
                }
                activity.showTransferBalanceDialog()
            }
            5 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val clientName = result.data?.getSerializableExtraSafe<String>("clientName")
                    if (clientName != null) {
                        activity.pendingName?.let {
                            LoginRegisterFlowActivity.startGoogleLogin(activity, it, name = clientName)
                            activity.pendingName = null
                            return
                        }
                    }
                }
                activity.showTransferBalanceDialog()
            }
            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // isPending is set before continueAfterLogin runs, so that call already sees
                    // it.
                    activity.isPending = true
                    activity.continueAfterLogin()
                } else activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // getResult(ApiException::class.java) throws the ApiException when the sign-in
                    // task failed, and this method does not catch it.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                        .getResult(ApiException::class.java)
                    val token = account.serverAuthCode
                    // Without a server auth code, the Google login cannot be started, so the error
                    // path below runs instead.
                    if (token != null) {
                        LoginRegisterFlowActivity.startGoogleLogin(activity, token)
                    } else {
                        // The diagnostics string is logged before the non-fatal exception is
                        // recorded, so it is attached to that report.
                        FirebaseCrashlytics.getInstance().log(AppLogger.buildDiagnosticsString(activity, null))
                        CrashlyticsHelper.withUserKeys(UserSingleton, FirebaseCrashlytics.getInstance(), "GoogleSignInError", "Google token empty")
                            .recordException(Exception("Google token empty"))
                        val requestResult = RequestApiResult()
                        // The dialog's message comes from this internal code, and accepting it
                        // navigates back out of the flow.
                        requestResult.errorInfo.internalCode = ApiErrorCode.ErrorGoogleSignIn
                        ErrorDialogs.showRequestError(activity, requestResult, onAcceptWithNoAction = {
                            activity.onBackPressedDispatcher.onBackPressed()
                        })
                    }
                } else activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
