/*
 * Loads work areas for the zip code held in state without the loader's loading handling. It then
 * switches to the main dispatcher to apply the result through LoadAddressesCoroutine.
 */
package app.addressmap

import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.CityDataLoader

internal class ZipCodeLookupCoroutine(private val activity: AddressMapActivity) {

    suspend fun run() {

        val cityFromAutoComplete = activity.state.address.zipCode
        val response = CityDataLoader.loadCityWorkAreas(activity, zipCode = cityFromAutoComplete, handleLoading = false)
        withContext(Dispatchers.Main) {

            LoadAddressesCoroutine(response, activity).run()
        }

    }

}
