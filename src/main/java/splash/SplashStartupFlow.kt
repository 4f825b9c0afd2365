/*
 * Loads the splash screen's startup data one step after another: categories, then cities, then the
 * work areas for the city of the user's favourite address when one exists. The first step whose
 * result has null data stops the flow, and that step's response is reported on the main thread.
 * When every step succeeds, control passes to a new coroutine that loads the professional schedule
 * and then starts the splash flow.
 */
package splash

import app.analytics.getTag
import api.sync.CategoryApi
import api.sync.CityDataLoader
import app.analytics.AppLogger
import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.splash.SplashActivity
import tracking.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

suspend fun splashStartupFlow(activity: SplashActivity) {
    val categoriesResult = CategoryApi.loadCategories(activity)
    if (categoriesResult.data == null) {
        withContext(Dispatchers.Main) {
            activity.handleRequestError(categoriesResult.response)
        }
        return
    }
    val citiesResult = CityDataLoader.loadCities(activity)
    if (citiesResult.data == null) {
        withContext(Dispatchers.Main) {
            activity.handleRequestError(citiesResult.response)
        }
        return
    }
    val nullableFavoriteAddress = UserSingleton.getUser().client.getNullableFavoriteAddress()
    // With no favourite address the work-area step is skipped and startup continues.
    if (nullableFavoriteAddress != null) {
        val cityId = nullableFavoriteAddress.cityId
        // The stored ETag is looked up by the same city id that the work-area request uses.
        val ETag = CityWorkAreasSingleton.getETagFromCityId(nullableFavoriteAddress.cityId)
        val cityWorkAreasResult = CityDataLoader.loadCityWorkAreas(activity, cityId, eTag = ETag, handleLoading = false)
        if (cityWorkAreasResult.data == null) {
            withContext(Dispatchers.Main) {
                activity.handleRequestError(cityWorkAreasResult.response)
            }
            return
        }
    }
    withContext(Dispatchers.Main) {
        // The profile load and then the splash flow (consent, deep link, home) run in a new
        // coroutine, so this function returns without waiting for them.
        activity.launchCoroutine {
            // The schedule result is not checked, so the splash flow starts after this call
            // whatever it returns.
            ProfileRepository.loadProfessionalSchedule(activity, true)
            withContext(Dispatchers.Main) {
                AppLogger.logWarning(AnalyticsTracker.getTag(), "SplashActivity/getListings")
                activity.startSplashFlow()
            }
        }
    }
}
