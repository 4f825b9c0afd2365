/*
 * Sends the change-password request with the previous and new passwords, then hands the result to
 * ChangePasswordResultCollector on the main dispatcher.
 */
package app.changepassword

import api.sync.changePassword
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordSubmitCoroutine(private val activity: ChangePasswordActivity) {

    suspend fun run() {
        // The previous password is only sent when the account already has one
        val ov = if (activity.model.hasPreviousPassword) (activity.binding.h as WebelTextInputLayout).text else null
        // Only the new field is sent, because ChangePasswordAction starts this coroutine only
        // after checking it equals the repeated field.
        val re = (activity.binding.g as WebelTextInputLayout).text
        val result = changePassword(activity, ov, re)
        withContext(Dispatchers.Main) { ChangePasswordResultCollector(result, activity).collect() }
    }

}
