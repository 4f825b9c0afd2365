package app.cancellation.modal

import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.models.internal.city.Coordinate

/**
 * Applies a geocoded address on the UI thread; kind 8 gives the service direction's address the
 * coordinates found and draws its map with them.
 */
class DelayedAddressAction(
    private val kind: Int,
    private val direction: WebelServiceDirection,
    private val result: android.location.Address,
) : Runnable {
    override fun run() {
        direction.address.coordinates = Coordinate().apply {
            lat = result.latitude
            lon = result.longitude
        }
        direction.updateMap()
    }
}
