/*
 * Fetches an auth token with false as the second argument, then passes the result to
 * NotificationEnableLambda on the main dispatcher.
 */
package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badges.ApiResult
import api.sync.fetchAuthToken

suspend fun UserLoadCoroutine(activity: SplashActivity) {
    val response: ApiResult = fetchAuthToken(activity, false)
    withContext(Dispatchers.Main) {
        NotificationEnableLambda(response, activity)
    }
}
