/*
 * Syncs the change log in the caller's context, then hands its result to
 * ProfessionalBundleResetLambda on the main dispatcher, where the activity is touched.
 */
package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badges.ApiResult
import api.sync.StartupRepository

suspend fun ProfileFetchCoroutine(activity: SplashActivity) {
    val response: ApiResult = StartupRepository.syncChangeLog(activity)
    withContext(Dispatchers.Main) {
        ProfessionalBundleResetLambda(response, activity)
    }
}
