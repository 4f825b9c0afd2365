/*
 * Loads the professional schedule, then on the main thread refreshes only the professional profile
 * fragment; the calendar is not refreshed here.
 */
package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.webel.util.ProfileRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeSyncCoroutine(activity: HomeActivity) {
    ProfileRepository.loadProfessionalSchedule(activity, true)
    withContext(Dispatchers.Main) {
        ProfileFragmentRefreshCoroutine(activity)
    }
}
