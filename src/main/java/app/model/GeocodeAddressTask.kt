package app.model

import android.content.Context
import android.location.Geocoder
import es.zalvivo.webel.models.internal.city.Address
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Looks up an `Address` with the platform [Geocoder].
 */
class GeocodeAddressTask(
    val context: Context,
    val addressResult: Ref.ObjectRef<android.location.Address?>,
    val address: Address,
    val onResult: (result: android.location.Address?) -> Unit
) : () -> Unit {

    /**
     * Looks up the address, stores the first match in [addressResult]
     * and passes it to [onResult].
     */
    override fun invoke() {
        // Uses the device default locale, so results follow the user's language settings.
        val geocoder = Geocoder(context, Locale.getDefault())

        var addresses: List<android.location.Address>?

        try {
            // At most one match is requested; a null or empty result stores null.
            addresses = geocoder.getFromLocationName(address.formatAddressToGeoCoder,1)
            addressResult.element = addresses?.firstOrNull()
            // onResult runs only on success; after an IOException it is never called and
            // addressResult keeps its earlier value.
            onResult.invoke(addressResult.element)

        } catch (ioException: IOException) {
            Timber.e(
                ioException,
                "Unable to connect to GeoCoder",
            )

        }
    }

}
