/*
 * Handles the forgot-password screen's actions, selected by the id it was built with. Id 0
 * forwards a back press. Id 1 checks the input field, fetches a reCAPTCHA token for the
 * password_recover action and sends the reset request in a coroutine. Every other id sets
 * RESULT_OK and finishes the activity. The success dialog from the id 1 path receives instances
 * with ids 2 and 3 for its button and show callback, so both close the screen with a result.
 */
package forgotpassword

import android.app.Activity.RESULT_OK
import api.sync.requestPasswordReset
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.login.forgotPassword.ForgotPasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.hideKeyboardFromActivity

internal class ForgotPasswordAction(activity: ForgotPasswordActivity, id: Int) : () -> Unit {
    private val activity = activity
    private val id = id


    override fun invoke() {
        when (id) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> {
                hideKeyboardFromActivity(activity)
                activity.binding.inputLayout.clearFocus()
                // Focus is cleared first, and a field reporting an error returns before loading
                // starts, so neither the token fetch nor the request happens.
                if (activity.binding.inputLayout.hasError) return
                activity.setLoading(true, activity.binding.mainButton)
                activity.launchCoroutine {
                    val action = RecaptchaAction.custom("password_recover")
                    val recaptchaToken = (activity.application as WebelApp).executeRecaptcha(action)
                    val result = requestPasswordReset(
                        activity,
                        activity.binding.inputLayout.text,
                        recaptchaToken,
                        true
                    )
                    withContext(Dispatchers.Main) {
                        // Without a dialog shown, the loading state is cleared as on failure
                        (result.data as Boolean?)?.let {
                            activity.binding.mainButton.setEnable(false)
                            activity.setLoading(false, activity.binding.mainButton)
                            AlertDialogBuilder(activity).apply {
                                setTitle(R.string.link_send)
                                setMessage(R.string.sent_email_change_password)
                                setPositiveButton(R.string.understood, ForgotPasswordAction(activity, 2))
                            }.show(ForgotPasswordAction(activity, 3))
                        } ?: activity.setLoading(false, activity.binding.mainButton)
                    }
                }
            }
            else -> {
                activity.setResult(RESULT_OK)
                activity.finish()
            }
        }
    }
}
