/*
 * Clears stored addresses for a user who is not logged in, then runs delayedShowAction for the
 * activity.
 */
package app.auth.models

import app.util.AppUtils
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmailLoginAction(
    private val activity: EmailLoginActivity
) {
    suspend operator fun invoke() {
        AppUtils.clearNotLoggedAddresses(activity)
        // The clearing step runs on the caller's dispatcher, and only delayedShowAction is moved
        // to the main thread.
        withContext(Dispatchers.Main) {
            delayedShowAction(activity)
        }

    }
}
