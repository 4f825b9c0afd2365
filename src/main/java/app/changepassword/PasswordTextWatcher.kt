/*
 * Keeps the submit button enabled only while every required password field is non-empty. Each mode
 * reads the just-edited field from p0 and the other fields from the binding. The previous-password
 * field counts as filled whenever the account has no previous password.
 */
package app.changepassword

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity

// mode 0 watches the previous password, 1 the new password, any other the repeated password
class PasswordTextWatcher(private val activity: ChangePasswordActivity,
                          private val mode: Int): TextWatcher {

    override fun afterTextChanged(p0: Editable?) {
        when (mode) {
            0 -> {
                val b = activity.binding.f as WebelLowerBar
                // No hasPreviousPassword check is made here, since this watcher sits on the
                // previous-password field, which is hidden when there is none.
                val enable = p0.isNullOrEmpty().not() && (activity.binding.g as WebelTextInputLayout).text.isNotEmpty() && (activity.binding.i as WebelTextInputLayout).text.isNotEmpty()
                b.setButtonEnable(enable)
            }
            1 -> {
                val b = activity.binding.f as WebelLowerBar
                // For example, with hasPreviousPassword false, typing "a" here while the repeated
                // field holds "b" enables the button even though the previous-password field is
                // empty.
                val enable = p0.isNullOrEmpty().not() && (activity.model.hasPreviousPassword.not() || (activity.binding.h as WebelTextInputLayout).text.isNotEmpty()) && (activity.binding.i as WebelTextInputLayout).text.isNotEmpty()
                b.setButtonEnable(enable)
            }
            else -> {
                val b = activity.binding.f as WebelLowerBar
                // Only emptiness is checked; whether the two new entries match is left to
                // ChangePasswordAction on submit.
                val enable = p0.isNullOrEmpty().not() && (activity.model.hasPreviousPassword.not() || (activity.binding.h as WebelTextInputLayout).text.isNotEmpty()) && (activity.binding.g as WebelTextInputLayout).text.isNotEmpty()
                b.setButtonEnable(enable)
            }
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

}
