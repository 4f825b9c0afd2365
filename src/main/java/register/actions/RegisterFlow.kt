/*
 * Loads the user profile inside the running coroutine, then switches to the main dispatcher so
 * RegisterCompletion can update views and finish the activity.
 */
package register.actions

import api.sync.UserRequests
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine flow that loads user profile then handles response
 */
class RegisterFlow(
  private val activity: RegisterActivity,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val result = UserRequests.loadUserProfile(activity, true)
    withContext(Dispatchers.Main) {
      RegisterCompletion(result, activity).invoke()
    }
  }
}
