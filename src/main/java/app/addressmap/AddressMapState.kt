/*
 * Holds the address map screen's state: the address being edited, the loaded work areas with the
 * chosen work area and city ids, the search text, and runtime map and location handles.
 * findWorkAreaForLocation tests the point from getAddressLatLng against each perimeter.
 */
package app.addressmap

import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import com.google.maps.android.PolyUtil as PolygonUtils
import strings.StringUtils

class AddressMapState : BaseDataModel() {

    var enabled: Boolean = true
    var region: String = ""
    var workAreaId: String = ""
    var cityId: String = ""

    var searchText: String = ""

    var addressSelected: Boolean = false
    var workAreas: ArrayList<WorkArea> = arrayListOf()

    /**
     * Must be assigned before getAddressLatLng, findWorkAreaForLocation or the click action read
     * it, or the access throws.
     */
    lateinit var address: Address

    @Transient
    var locationManager: LocationManager? = null

    @Transient
    var locationClient: FusedLocationProviderClient? = null

    @Transient
    var lastLocation: Location? = null

    @Transient
    var map: GoogleMap? = null

    @Transient
    var cameraIdleListener: GoogleMap.OnCameraIdleListener? = null

    @Transient
    val polygons = ArrayList<Polygon>()

    val items = ArrayList <Any>()

    /**
     * Areas are tried in list order and the first containing the point wins; with no match or an
     * empty list it returns false and leaves workAreaId and cityId unchanged.
     */
    fun findWorkAreaForLocation(): Boolean {
        for (workArea in workAreas) {
            val poly = arrayListOf<LatLng>()
            for (point in workArea.perimeter) {
                poly.add(LatLng(point.lat, point.lon))
            }
            // The final true treats polygon edges as geodesic lines.
            val result = PolygonUtils.containsLocation(
                getAddressLatLng(),
                poly,
                true
            )
            if (result) {
                workAreaId = workArea.id
                cityId = workArea.cityId
                return true
            }
        }

        return false
    }


    fun getAddressLatLng(): LatLng {
        val defaultLat: Double =  40.416996
        val defaultLon: Double = -3.703524

        // When the address has no coordinates, both fixed defaults are used.
        return LatLng(
            address.coordinates?.lat ?: defaultLat,
            address.coordinates?.lon ?: defaultLon
        )
    }

    fun isSearchPending(): Boolean {
        return addressSelected && !StringUtils.isNullOrEmpty(searchText)
    }
}
