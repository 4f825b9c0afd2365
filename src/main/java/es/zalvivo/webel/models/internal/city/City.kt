/*
 * Represents a city from the backend, stored as an ObjectBox entity and passed between Android
 * components as a Parcelable. hydrateCity fills an instance from a JSON object, mapping the
 * numeric status to a Visibility constant and building the centre from a nested lat/lon object,
 * and hydrateCityArrayList applies it to each element of a JSON array. writeToParcel and the
 * Parcel constructor must handle id, name, center, status and zoom in the same order, because the
 * parcel is read back by position.
 */
package es.zalvivo.webel.models.internal.city

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import java.io.Serializable
import app.model.Visibility

@Entity
class City() : Parcelable, Serializable {
    /**
     * dbId is not written to the parcel, so an unparcelled city has dbId 0.
     */
    var dbId: Long = 0L
    @SerializedName("_id")
    var id: String = ""
    var name: String = ""
    var cityStatus: Visibility = Visibility.UNKNOWN
    @Transient
    var center: LatLng? = null
    var zoom: Int = 0

    /** The centre's coordinates, null while the city has no centre. */
    val latitude: Double? get() = center?.latitude
    val longitude: Double? get() = center?.longitude

    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        name = parcel.readString().toString()
        center = parcel.readParcelable(LatLng::class.java.classLoader)
        // The int is matched against each Visibility's value, and a number with no matching
        // constant becomes UNKNOWN.
        cityStatus = Visibility.values().associateBy { it.value }[parcel.readInt()] ?: Visibility.UNKNOWN
        zoom = parcel.readInt()
    }

    // Falls back to fixed default coordinates for missing values
    private fun hydrateCoordinates(jsonObject: JsonObject) {
        // Each axis falls back on its own, e.g. {"lat": 41.0} gives LatLng(41.0, -3.703524).
        var lat = 40.416996
        var lon = -3.703524
        for ((key, value) in jsonObject.entrySet()) {
            if (key == "lat") {
                lat = value.asDouble
            } else if (key == "lon") {
                lon = value.asDouble
            }
        }
        center = LatLng(lat, lon)
    }

    fun hydrateCity(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "_id" -> id = value.asString
                "name" -> name = value.asString
                "center" -> hydrateCoordinates(value.asJsonObject)
                "status" -> {
                    cityStatus = Visibility.values().associateBy { it.value }[value.asInt] ?: Visibility.UNKNOWN
                }
                "zoom" -> zoom = value.asInt
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(center, flags)
        parcel.writeInt(cityStatus.value)
        parcel.writeInt(zoom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City {
                return City(parcel)
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }

        fun hydrateCityArrayList(jsonArray: JsonArray): ArrayList<City> {
            val cityArray = ArrayList<City>()
            for (jsonElement in jsonArray) {
                val city = City()
                // Each element must be a JSON object, because asJsonObject throws for anything
                // else.
                city.hydrateCity(jsonElement.asJsonObject)
                cityArray.add(city)
            }
            return cityArray
        }
    }
}
