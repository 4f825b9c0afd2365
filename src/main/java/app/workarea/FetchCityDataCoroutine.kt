/*
 * Fetches a city's work areas off the main thread, then hands the result to LoadWorkAreasCoroutine
 * on the main dispatcher to fill the fragment's views. It must be called from a coroutine.
 */
package app.workarea

import android.content.Context
import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badges.ApiResult
import api.sync.CityDataLoader

class FetchCityDataCoroutine(
    private val context: Context,
    private val owner: WorkAreasSelectorFragment
) {

    suspend fun run() {
        val id = owner.city.id
        // The ETag stored for this city goes along with the request.
        val eTagFromCityId = CityWorkAreasSingleton.getETagFromCityId(owner.city.id)
        val result: ApiResult =
            CityDataLoader.loadCityWorkAreas(context, id, eTag = eTagFromCityId, handleLoading = false)
        val loader = LoadWorkAreasCoroutine(result, owner)
        // The views are updated on the main thread
        withContext(Dispatchers.Main) {
            loader.run()
        }
    }
}
