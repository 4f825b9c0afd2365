/*
 * Applies a work area load result to the map screen. It replaces the state's work area list and
 * draws each perimeter as a polygon. It then checks whether the address lies inside one and
 * updates the address UI with the answer.
 */
package app.addressmap

import compat.ColorUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.WorkArea
import app.badges.ApiResult

class DrawWorkAreasCoroutine(
    private val result: ApiResult,
    private val activity: AddressMapActivity
) {

    fun run() {
        val workAreas = result.data

        if (workAreas != null) {
            val state = activity.state
            state.workAreas.clear()
            state.workAreas = workAreas as ArrayList<WorkArea>
            if(state.workAreas.isNotEmpty()) {
                for (workArea in state.workAreas) {

                    val points = mutableListOf<LatLng>()
                    for (point in workArea.perimeter) {
                        points.add(LatLng(point.lat, point.lon))
                    }

                    // Draw the work area outline on the map
                    val polygon = state.map?.addPolygon(
                        PolygonOptions()
                            .addAll(points)
                            .fillColor(ColorUtils.getColor(activity, R.color.client_opacity_10))
                            .strokeColor(ColorUtils.getColor(activity, R.color.client_100))
                            .clickable(false)
                            .strokeWidth(2f)
                    )

                    polygon?.let { state.polygons.add(it) }
                }
            }

            // This also runs for an empty list, where it returns false; a null result skips
            // drawing and reports the address as outside any area.
            val isInWorkArea = state.findWorkAreaForLocation()
            activity.updateAddressUi(isInWorkArea, false)
        } else {
            activity.updateAddressUi(false, false)
        }
    }
}
