package es.zalvivo.webel.models.internal.city

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * A point on the map, in degrees.
 */
class Coordinate : Serializable {
    var lat: Double = 0.0
    var lon: Double = 0.0

    val latLon: LatLng
        get() = LatLng(lat, lon)

    /**
     * Only "lat" and "lon" are read; a missing one keeps its value.
     */
    fun hydrateCoordinate(jsonObject: JsonObject): Coordinate {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "lat" -> lat = value.asDouble
                "lon" -> lon = value.asDouble
            }
        }
        return this
    }

    fun hydrateFromLatLng(latLng: LatLng): Coordinate {
        lat = latLng.latitude
        lon = latLng.longitude
        return this
    }
}
