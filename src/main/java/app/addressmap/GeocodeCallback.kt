/*
 * Receives Geocoder results and routes them by type. Type 0 turns the first match into an Address
 * for a callback. Other types hand the list and the queried LatLng to
 * AddressMapActivity.hydrateAddress.
 */
package app.addressmap

import android.location.Address as GoogleAddress
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.Address

internal class GeocodeCallback(
    private val argument: Any,
    private val activity: AddressMapActivity,
    private val type: Int
) : Geocoder.GeocodeListener {
    override fun onGeocode(list: MutableList<GoogleAddress>) {
        when (type) {
            0 -> {
                argument as (Address) -> Unit
                // An empty result list ends here without calling the callback.
                val googleAddress = list.getOrNull(0) ?: return
                Address()
                    .hydrateAddressFromGoogleAddress(googleAddress)
                    .run(argument)
            }
            else -> {
                argument as LatLng
                if(AddressMapActivity.hydrateAddress(
                        activity,
                        list as ArrayList<GoogleAddress>,
                        argument
                    )
                )
                    // Only a true hydrateAddress result posts the zone check, and it runs on the
                    // UI thread.
                    activity.runOnUiThread(AddressMapRunnable(activity, 3))

            }
        }
    }
}
