/*
 * Forwards each fused-location update to the search activity's onLocationChanged. When the result
 * has no last location, a freshly built Location is passed, so the activity never receives null.
 */
package app.action

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity

class LocationUpdateCallback(
    private val activity: SearchAddressActivity,
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) =
        activity.onLocationChanged(locationResult.lastLocation ?: Location(""))
}
