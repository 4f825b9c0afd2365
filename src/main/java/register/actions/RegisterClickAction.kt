/*
 * Runs one registration screen action chosen by an integer code: navigating to e-mail login,
 * opening legal links, re-announcing field errors, submitting the form, or going back. Instances
 * serve as no-argument callbacks, and code 4 schedules code 3 as its own onFinish step after a
 * failed submit. Submitting clears focus, screens the e-mail and validates three fields. It then
 * either launches RegisterSignUpCoroutine or counts an error in UserSessionFlagsSingleton and
 * shows a brief loading state.
 */
package register.actions

import app.model.IntentHelper
import app.model.hideKeyboardFromActivity
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import java.util.regex.Pattern

/**
 * As a () -> Unit, an instance can be passed wherever a no-argument callback is expected, such as
 * onFinish or a dialog button.
 */
class RegisterClickAction(private val activity: RegisterActivity, private val action: Int) : () -> Unit {
    override fun invoke() {
        // Codes 0 to 5 have their own branches; any other code, such as the 6 used by
        // RegisterResponseHandler's log-in button, falls to the else branch.
        when (action) {
            0 -> {
                // Passes false, whereas the else branch makes the same call with true.
                RegisterActivity.navigateToEmailLogin(activity, false)
            }
            1 -> {
                IntentHelper.openUrl(activity,
                    StringManagerProvider.getInstance().getText(R.string.terms_conditions_link))
            }
            2 -> {
                IntentHelper.openUrl(activity,
                    StringManagerProvider.getInstance().getText(R.string.privacy_policy_link))
            }
            // Scheduled by code 4 as the onFinish callback of its loading state.
            3 -> {
                // Shows the field errors again once the loading state has ended
                (activity.binding.guideline127 as WebelTextInputLayout).announceErrorIfAny()
                (activity.binding.guideline126 as WebelTextInputLayout).announceErrorIfAny()
                (activity.binding.wbtnCancel as WebelTextInputLayout).announceErrorIfAny()
            }
            4 -> {
                // The keyboard is hidden and all three fields lose focus before anything is read
                // or validated.
                activity.hideKeyboardFromActivity()
                (activity.binding.wbtnCancel as WebelTextInputLayout).clearFocus()
                (activity.binding.guideline126 as WebelTextInputLayout).clearFocus()
                (activity.binding.guideline127 as WebelTextInputLayout).clearFocus()
                // The digit screen runs before the validate calls, so a rejected address never
                // reaches them; for example, twelve digits in a row are rejected, while eleven
                // pass on to validate.
                val el = (activity.binding.guideline126 as WebelTextInputLayout).text

                // E-mails containing 12 or more consecutive digits are rejected
                if (Pattern.compile(".*[0-9]{12,}.*").matcher(el).matches()) {
                    (activity.binding.guideline126 as WebelTextInputLayout).updateError(
                        StringManagerProvider.getInstance().getText(R.string.error_bad_email), true)
                    // The dialog comes on top of the field error, and control then falls through
                    // to the shared failure steps at the end of this branch.
                    AlertDialogBuilder(activity).apply {
                        setTitle(R.string.email_error_dialog_title)
                        setMessage(R.string.email_error_dialog_text)
                        this.setNegativeButton(R.string.understood, onClick = UnitLambda.FIRST)
                        show(UnitLambda.SECOND)
                    }
                } else {
                    (activity.binding.guideline126 as WebelTextInputLayout).validate()
                    (activity.binding.wbtnCancel as WebelTextInputLayout).validate()
                    (activity.binding.guideline127 as WebelTextInputLayout).validate()

                    // Submission goes ahead only when none of the three fields reports an error
                    // after validation; otherwise control falls through to the failure steps.
                    if (!(activity.binding.guideline126 as WebelTextInputLayout).hasError &&
                        !(activity.binding.wbtnCancel as WebelTextInputLayout).hasError &&
                        !(activity.binding.guideline127 as WebelTextInputLayout).hasError
                    ) {
                        // Loading is switched on before sign-up starts and is not switched off in
                        // this branch.
                        activity.setLoading(true, activity.binding.container as WebelMainButton)

                        val userSuperId = (activity.binding.guideline127 as WebelTextInputLayout).text
                        // With QualityOfLife on, a fixed text preceded by a space is appended to
                        // the trimmed guideline127 value; otherwise only the trimmed value is
                        // sent.
                        val superId = if (QualityOfLife.isQualityOfLifeEnabled(activity)) {
                            userSuperId.trim().toString() + " Velmarotikasunepolari"
                        } else {
                            userSuperId.trim().toString()
                        }
                        activity.launchCoroutine { RegisterSignUpCoroutine(activity, superId).run() }
                        // Returning here skips the failure bookkeeping below once sign-up has been
                        // launched.
                        return
                    }
                }

                // Reached after a rejected e-mail or any validation error; RegisterResponseHandler
                // reads and raises this same counter.
                UserSessionFlagsSingleton.numRegisterErrors = UserSessionFlagsSingleton.numRegisterErrors + 1
                activity.setLoading(true, activity.binding.container as WebelMainButton)
                // Loading goes on and is scheduled off with delay 1000L; when it ends, code 3
                // re-announces the field errors.
                activity.setLoading(false, activity.binding.container as WebelMainButton,
                    delay = 1000L, onFinish = RegisterClickAction(activity, 3))
            }
            5 -> {
                // Going through the dispatcher lets any registered back callbacks run.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Reached by any code outside 0 to 5.
                RegisterActivity.navigateToEmailLogin(activity, true)
            }
        }
    }
}
