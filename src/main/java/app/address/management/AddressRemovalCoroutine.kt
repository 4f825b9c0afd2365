/*
 * Sends the request for removing an address through ProfileRepository.searchAddress, then switches
 * to Dispatchers.Main to hand the response to AddressDeleteCoroutine, which updates views and
 * preferences.
 */
package app.address.management

import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity
import es.zalvivo.webel.models.internal.city.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

/**
 * Called when the user decides to remove an address
 */
class AddressRemovalCoroutine(val activity: MyAddressesActivity, val address: Address?) {
    suspend operator fun invoke() {
        // A null address or id falls back to an empty id.
        val addressId = address?.id ?: ""
        val result = ProfileRepository.searchAddress(activity, addressId, true)
        withContext(Dispatchers.Main) {
            AddressDeleteCoroutine(result, activity, address)()
        }
    }

}
