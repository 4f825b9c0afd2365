/*
 * Loads the professional schedule, then on the main thread refreshes whichever professional
 * profile or calendar fragment is selected.
 */
package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.webel.util.ProfileRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeStartupCoroutine(activity: HomeActivity) {
    ProfileRepository.loadProfessionalSchedule(activity, true)
    withContext(Dispatchers.Main) {
        HomeProfileRefreshCoroutine(activity)
    }
}
