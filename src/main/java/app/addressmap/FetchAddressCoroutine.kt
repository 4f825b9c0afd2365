/*
 * Loads work areas for the postal code held in the search text, without the loader's own loading
 * handling, then switches to the main thread, where the map drawing and UI updates run.
 */
package app.addressmap

import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.CityDataLoader

class FetchAddressCoroutine(
    private val activity: AddressMapActivity
) {

    suspend fun run() {
        val state = activity.state
        val workAreasResult = CityDataLoader.loadCityWorkAreas(activity
            , zipCode = state.searchText
            , handleLoading = false)

        withContext(Dispatchers.Main) {
            DrawWorkAreasCoroutine(workAreasResult, activity).run()
        }
    }
}
