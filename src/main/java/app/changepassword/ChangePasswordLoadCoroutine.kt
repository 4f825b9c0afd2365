/*
 * Runs the imported changePassword request under the alias checkHasPassword, then moves to the
 * main dispatcher to apply its result through ChangePasswordInitCoroutine.
 */
package app.changepassword

import api.sync.UserRequests.changePassword as checkHasPassword
import es.zalvivo.webel.domain.auth.login.changePassword.ChangePasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordLoadCoroutine(private val activity: ChangePasswordActivity) {

    suspend fun run() {
        val result = checkHasPassword(activity, true)
        withContext(Dispatchers.Main) { ChangePasswordInitCoroutine(result, activity).run() }
    }

}
