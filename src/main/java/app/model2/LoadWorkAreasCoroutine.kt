/*
 * Loads the work areas of one city, passing the ETag stored for that city id. It then switches to
 * the main dispatcher, where WorkAreasResultCoroutine delivers the list, or null, to onLoaded and
 * turns off the activity's loading state.
 */
package app.model2

import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.CityDataLoader

class LoadWorkAreasCoroutine(
    private val activity: ZoneNotAvailableInfoActivity,
    private val cityId: String,
    private val onLoaded: (ArrayList<WorkArea>?) -> Unit
) {
    suspend fun run() {
        val eTagFromCityId = cityId.let(CityWorkAreasSingleton::getETagFromCityId)

        val result = CityDataLoader.loadCityWorkAreas(
            context = activity,
            cityId = cityId,
            eTag = eTagFromCityId,
            handleLoading = false
        )

        withContext(Dispatchers.Main) {
            WorkAreasResultCoroutine(result, onLoaded, activity).run()
        }
    }
}
