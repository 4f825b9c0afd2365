/*
 * Reloads the user profile after a successful login and routes on the result. The request runs in
 * the caller's coroutine context, and routing switches to the main dispatcher because it shows
 * dialogs and navigates.
 */
package app.account.mapping

import api.sync.UserRequests
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreLoginChecker(
    private val activity: LoginRegisterFlowActivity
) {
    suspend fun check() {
        val loginResult = UserRequests.loadUserProfile(activity, false)
        withContext(Dispatchers.Main) {
            LoginCheckRouter(loginResult, activity).route()
        }
    }
}
