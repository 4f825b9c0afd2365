/*
 * Handles clicks on the email login screen, and kind picks the behaviour: 0 announces field errors
 * and shows the forgot-password dialog, 1 runs the login, 2 goes back, and any other value opens
 * forgot-password. For kind 1, invalid input shows a short loading pulse whose end runs a new kind
 * 0 handler. Valid input gets a reCAPTCHA token, calls loginWithEmail, and then loads the user
 * profile. All UI work after a network call is wrapped in withContext(Dispatchers.Main).
 */
package app.auth.models

import api.ErrorDialogs
import api.sync.UserRequests.loadUserProfile
import api.sync.loginWithEmail
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.hideKeyboardFromActivity
import app.util.StringManagerProvider
import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity.Companion.openForgotPassword
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity.Companion.showForgotPasswordDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginClickHandler(val activity: EmailLoginActivity, private val kind: Int) : () -> Unit {
    
    override fun invoke() {
        when (kind) {
            0 -> {
                with (activity.binding) {
                    // Both fields are checked even if only one has an error, so each field's own
                    // error state is announced.
                    emailInput.announceErrorIfAny()
                    passwordInput.announceErrorIfAny()

                    activity.showForgotPasswordDialog()
                } } 
            1 -> {
                hideKeyboardFromActivity(activity)
                with(activity.binding){
                    emailInput.clearFocus()
                    passwordInput.clearFocus()
                    // The hasError checks below depend on these validate calls running first.
                    emailInput.validate()
                    passwordInput.validate()
                    if(emailInput.hasError ||
                        passwordInput.hasError){

                        // This shared counter also goes up when the server rejects the
                        // credentials, so it counts both local and server failures.
                        UserSessionFlagsSingleton.numLoginErrors++
                        activity.setLoading(true, mainButton)
                        // Loading goes on and then off again after 1000 ms; the kind 0 handler
                        // passed as onFinish announces the errors once the pulse ends.
                        activity.setLoading(
                            false,
                            mainButton,
                            delay = 1000,
                            onFinish = LoginClickHandler(
                                activity,
                                0
                            )
                        )
                    } else{

                        activity.setLoading(
                            true,
                            mainButton
                        )

                        activity.launchCoroutine {

                            val application = (activity.application as WebelApp)
                            val token = application.executeRecaptcha(
                                RecaptchaAction.LOGIN)
                            val result = loginWithEmail(
                                activity,
                                activity.binding.emailInput.text.trim().toString(),
                                activity.binding.passwordInput.text.trim().toString(),
                                brand = token
                            )

                            withContext(Dispatchers.Main) {

                                if(result.data != null){

                                    // The profile loads in a nested coroutine, so the APP_LOGIN
                                    // event below is logged without waiting for it.
                                    activity.launchCoroutine {
                                        val result = loadUserProfile(activity, true)
                                        withContext(Dispatchers.Main) {
                                            if(result.data != null){
                                                // If there are addresses saved while logged out,
                                                // control passes to EmailLoginAction and this block
                                                // returns early, skipping both continueAfterLogin
                                                // and the setLoading(false) call below.
                                                if(AppPreferences.getNotLoggedAddresses(activity)
                                                        .isNotEmpty()){
                                                    activity.launchCoroutine {
                                                        EmailLoginAction(activity)()
                                                    }
                                                    return@withContext
                                                }
                                                // This runs only when the profile loaded. With no
                                                // profile data, loading is still cleared but the
                                                // user stays on this screen.
                                                activity.continueAfterLogin()
                                            }
                                            activity.setLoading(
                                                false,
                                                activity.binding.mainButton
                                            )
                                        }
                                    }
                                    AppLogger.getInstance().logEvent(
                                        AnalyticsEvent.APP_LOGIN
                                    )
                                } else{
                                    activity.setLoading(
                                        false,
                                        activity.binding.mainButton
                                    )
                                    // Only UserNotAuthenticated gets an inline message and the
                                    // forgot-password dialog; every other code goes to the generic
                                    // request-error dialog.
                                    when (result.response.errorInfo.internalCode) {
                                        ApiErrorCode.UserNotAuthenticated -> {
                                            UserSessionFlagsSingleton.numLoginErrors++
                                            activity.binding.passwordInput.updateError(
                                                StringManagerProvider.getInstance().getString(R.string.error_invalid_email_pass),
                                                true
                                            )
                                            activity.showForgotPasswordDialog()
                                        }
                                        else -> {
                                            ErrorDialogs.showRequestError(
                                                activity,
                                                result.response
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } 
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Covers every kind other than 0, 1 and 2.
                activity.openForgotPassword(true)
            }
        }
    }
}
