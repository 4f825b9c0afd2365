/*
 * Implements both Google Maps click listeners, so a tap on the map or on a marker sends the
 * component's context and address to IntentHelper.openMap.
 */
package app.ui2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import app.model.IntentHelper
import es.zalvivo.webel.components.WebelServiceDirection

/** Opens the direction's address when the map or its marker is clicked. */
class ServiceDirectionMapListener(private val direction: WebelServiceDirection) :
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener {

    override fun onMapClick(position: LatLng) {
        IntentHelper.openMap(direction.context, direction.address)
    }

    /**
     * Returning false leaves the map's default marker handling running after the address is
     * opened.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        IntentHelper.openMap(direction.context, direction.address)
        return false
    }
}
