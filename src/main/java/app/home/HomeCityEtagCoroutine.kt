package app.home

import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import api.sync.CityDataLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeCityEtagCoroutine(activity: HomeActivity, cityId: String) {
    // The stored ETag is read, but the loader takes only the city and loads its work areas again.
    val eTag = CityWorkAreasSingleton.getETagFromCityId(cityId)
    CityDataLoader.loadWorkArea(activity, cityId, false)
    // Loading is cleared on the main thread only after the load returns.
    withContext(Dispatchers.Main) {
        HomeLoadingCoroutine(activity)
    }
}
