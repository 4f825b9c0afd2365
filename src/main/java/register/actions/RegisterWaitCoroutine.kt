/*
 * Clears the addresses stored while not logged in, then moves to the main dispatcher to run
 * FinishRegisterCoroutine.
 */
package register.actions

import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegisterWaitCoroutine(private val activity: RegisterActivity) {

    suspend fun run() {
        // This runs in the caller's coroutine context, before the activity is finished.
        AppUtils.clearNotLoggedAddresses(activity)
        withContext(Dispatchers.Main) {
            FinishRegisterCoroutine(activity).run()
        }
    }
}
