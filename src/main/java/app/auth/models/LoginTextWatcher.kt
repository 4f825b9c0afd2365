/*
 * Re-checks on each edit and enables the main button only when both the watched field and the
 * other field have non-blank text. In both branches the password field's error is cleared once
 * both are filled, so typing in either field removes an earlier credentials error.
 */
package app.auth.models

import android.text.Editable
import android.text.TextWatcher
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity

// kind 0 watches the email field and checks the password field, any other kind the reverse
class LoginTextWatcher(val activity: EmailLoginActivity, private val kind: Int) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {
                if(s.trim().isBlank() ||
                    activity.binding.passwordInput.editText.text.toString().trim()
                        .isBlank()){
                    activity.binding.mainButton.setEnable(false)
                } else {
                    activity.binding.passwordInput.updateError(null, false)
                    activity.binding.mainButton.setEnable(true)
                }
            } else -> {
                if(s.trim().isBlank() ||
                    activity.binding.emailInput.editText.text.toString().trim()
                        .isBlank()){
                    activity.binding.mainButton.setEnable(false)
                } else {
                    activity.binding.passwordInput.updateError(null, false)
                    activity.binding.mainButton.setEnable(true)
                }
            }
        }
    }
}
