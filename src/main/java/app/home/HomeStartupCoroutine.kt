package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.profile.ProfileRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeStartupCoroutine(activity: HomeActivity) {
    // Same sync as HomeSyncCoroutine, but the refresh also covers the calendar tab.
    ProfileRepository.syncProfile(activity, true)
    withContext(Dispatchers.Main) {
        HomeProfileRefreshCoroutine(activity)
    }
}
