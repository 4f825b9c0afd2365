/*
 * Passes Geocoder results to one of two consumers, chosen by callbackType. With 0, target must be
 * a function taking the app's own Address, and only the first geocoded result is converted through
 * hydrateAddressFromGoogleAddress and passed to it. With any other value, target must be a
 * SearchAddressActivity, and the first result that has a thoroughfare is shown as the selected
 * address, skipping results without one.
 */
package app.action

import android.location.Address
import android.location.Geocoder
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import collections.CollectionUtils2

class GeocodeCallback(
    private val target: Any,
    private val callbackType: Int
) : Geocoder.GeocodeListener {

    /**
     * An empty list, or one where no entry has a thoroughfare, calls no consumer at all.
     */
    override fun onGeocode(addresses: MutableList<android.location.Address>) {
        when (callbackType) {
            0 -> {
                // The cast checks only that target is a one-argument function, because the
                // parameter type is erased at runtime.
                val callback = target as (es.zalvivo.webel.models.internal.city.Address) -> Unit
                val address = CollectionUtils2.elementOrNull(0, addresses) as android.location.Address?
                if (address != null) {
                    callback.invoke(
                        es.zalvivo.webel.models.internal.city.Address().hydrateAddressFromGoogleAddress(address)
                    )
                }
            }

            else -> {
                val activity = target as SearchAddressActivity
                addresses.forEach { addr: android.location.Address ->
                    if (addr.thoroughfare != null) {
                        with(SearchAddressActivity) { activity.showSelectedAddress(
                            es.zalvivo.webel.models.internal.city.Address().hydrateAddressFromGoogleAddress(addr)
                        ) }
                        // This is a non-local return from the inline forEach, so onGeocode itself
                        // ends and later addresses are never shown, even ones that also have a
                        // thoroughfare.
                        return
                    }
                }
            }
        }
    }

}
