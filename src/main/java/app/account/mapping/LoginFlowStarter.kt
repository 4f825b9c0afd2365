/*
 * Loads the professional schedule through ProfileRepository, then switches to the main dispatcher
 * so PostLoginNavigator can touch the activity, preferences and fragments. start must be called
 * from a coroutine.
 */
package app.account.mapping

import app.webel.util.ProfileRepository
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginFlowStarter(
    private val activity: LoginRegisterFlowActivity
) {

    suspend fun start() {
        ProfileRepository.loadProfessionalSchedule(activity, true)
        withContext(Dispatchers.Main) {
            PostLoginNavigator(activity).navigate()
        }
    }
}
