package es.zalvivo.webel.components

import com.google.android.gms.maps.model.LatLng
import es.zalvivo.webel.models.internal.city.Coordinate

/**
 * True when point lies inside the polygon whose corners are these coordinates, in order (even-odd
 * ray casting on latitude and longitude; fine for the small areas of a city).
 */
fun List<Coordinate>.isLocationInside(point: LatLng): Boolean {
    var inside = false
    var j = size - 1
    for (i in indices) {
        val a = this[i]
        val b = this[j]
        if ((a.lat > point.latitude) != (b.lat > point.latitude) &&
            point.longitude < (b.lon - a.lon) * (point.latitude - a.lat) / (b.lat - a.lat) + a.lon
        ) {
            inside = !inside
        }
        j = i
    }
    return inside
}
