/*
 * Runs one of three screen actions picked by mode: going back, announcing field errors, or
 * checking and sending the form. To send the form, it hides the keyboard, clears focus and
 * validates the new and repeated fields. It validates the previous-password field too, but only
 * when the account has one. If nothing failed and both new entries match, it shows loading and
 * launches ChangePasswordSubmitCoroutine. If a field failed, it schedules a mode 1 instance of
 * itself to run once loading ends.
 */
package app.changepassword

import app.model.hideKeyboardFromActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity

// mode 0 goes back, 1 announces field errors, any other submits the form
class ChangePasswordAction(private val activity: ChangePasswordActivity,
                           private val mode: Int): () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> {
                (activity.binding.g as WebelTextInputLayout).announceErrorIfAny()
                (activity.binding.i as WebelTextInputLayout).announceErrorIfAny()
                (activity.binding.h as WebelTextInputLayout).announceErrorIfAny()

            }
            else -> {
                // Focus is cleared before validate so that no field is still being edited while
                // its error state is computed.
                activity.hideKeyboardFromActivity()
                (activity.binding.g as WebelTextInputLayout).clearFocus()
                (activity.binding.i as WebelTextInputLayout).clearFocus()
                (activity.binding.h as WebelTextInputLayout).clearFocus()
                (activity.binding.g as WebelTextInputLayout).validate()
                (activity.binding.i as WebelTextInputLayout).validate()
                // The previous-password field is hidden when there is no previous password, so its
                // validation and error are skipped.
                if (activity.model.hasPreviousPassword) (activity.binding.h as WebelTextInputLayout).validate()
                if (((activity.binding.g as WebelTextInputLayout).hasError || (activity.binding.i as WebelTextInputLayout).hasError || activity.model.hasPreviousPassword && (activity.binding.h as WebelTextInputLayout).hasError).not()) {
                    // This comparison runs only after both fields passed validation; a mismatch
                    // marks the repeated field, not the new one.
                    if ((activity.binding.g as WebelTextInputLayout).text == (activity.binding.i as WebelTextInputLayout).text) {
                        activity.setLoading(true, (activity.binding.f as WebelLowerBar).button)
                        activity.launchCoroutine { ChangePasswordSubmitCoroutine(activity).run() }
                    } else {
                        (activity.binding.i as WebelTextInputLayout)
                            .updateError(StringManagerProvider.get().getText(R.string.password_not_match), true)
                    }
                } else {
                    // Briefly show the loading state, then announce the field errors
                    activity.setLoading(true, (activity.binding.f as WebelLowerBar).button)
                    // The mode 1 action is passed as onFinish, with a 1000 ms delay, so errors are
                    // announced after the loading state clears.
                    activity.setLoading(false, (activity.binding.f as WebelLowerBar).button, delay = 1000L, onFinish = ChangePasswordAction(activity, 1))
                }
            }
        }
    }

}
