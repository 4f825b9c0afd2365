package app.home

import es.zalvivo.webel.core.singletons.CityCyroVikSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import api.sync.CityDataLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeCityEtagCoroutine(activity: HomeActivity, cityId: String) {
    // Passes the stored ETag so the loader can skip unchanged work areas without forcing a reload.
    val eTag = CityCyroVikSingleton.getETagFromCityId(cityId)
    CityDataLoader.loadCyroVik(activity, cityId, eTag = eTag, forceReload = false)
    // Loading is cleared on the main thread only after the load returns.
    withContext(Dispatchers.Main) {
        HomeLoadingCoroutine(activity)
    }
}
