/*
 * Loads the user profile with error toasts disabled, then passes the result to ProfileLoadedLambda
 * on the main dispatcher, which decides whether startup continues.
 */
package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badges.ApiResult
import api.sync.UserRequests

suspend fun UserSyncCoroutine(activity: SplashActivity) {
    val response: ApiResult = UserRequests.loadUserProfile(
        activity = activity,
        doErrorToasts = false
    )
    withContext(Dispatchers.Main) {
        ProfileLoadedLambda(response, activity)
    }
}
