/*
 * Holds one postal address and turns it into display strings for different screens. An instance is
 * filled by a hydrate method from a backend JSON object, an android.location.Address, Places
 * address components or another Address, and most of these return the same instance so calls can
 * be chained. The format properties join street, number, zip code, locality and city, and most of
 * them skip blank parts; the geocoder form also resolves the city name through CitiesSingleton and
 * stores it in city. addressToJson serializes the fields back with Gson, and isSameAddress
 * compares two addresses.
 */
package es.zalvivo.webel.models.internal.city

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.CitiesSingleton
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.model.parseJsonOrEmpty
import strings.StringUtils

class Address : Serializable {
    @SerializedName("_id")
    var id: String = ""
    var workAreaId: String = ""
    var workAreaName: String = ""

    @SerializedName("cityID")
    var cityId: String = ""

    var city: String? = null
    var street: String = ""
    var number: String = ""
    var zipCode: String = ""
    var internalId: Long = 0L
    var locality: String? = null
    var additional: String? = null
    var isInsideProfArea: Boolean? = null
    var coordinates: Coordinate? = null
    var coordinatesApprox: Boolean? = null
    var favorite: Boolean = false
    var additionalHidden: Boolean? = null

    // Resolves the city name from the city id on first access and caches it
    private val cityName: String?
        get() {
            // The cache only fills when the lookup finds a city, so an unknown cityId is looked up
            // again on every access.
            if (city == null) {
                val city = CitiesSingleton.findCityFromId(this.cityId)
                this.city = city?.name
            }
            return this.city
        }

    val formatStreet: String
        get() {
            // Joins street and number with a comma and drops whichever is blank, e.g. street
            // "Main" and number "5" give "Main, 5", number alone gives "5", and both blank give an
            // empty string.
            var computedAddress = ""
            if (!StringUtils.isBlank(street)) {
                computedAddress += street
            }
            if (!StringUtils.isBlank(number)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += number
            }
            return computedAddress
        }

    /**
     * There are no blank checks here, so an empty workAreaName gives ", 12345".
     */
    val formatAddressApprox: String
        get() = "$workAreaName, $zipCode"

    val formatCityZipCodeParenthesis: String?
        get() {
            // Builds "locality, zip" and wraps it in parentheses, e.g. "Centro" and "12345" give
            // "(Centro, 12345)" and a zip alone gives "(12345)"; null is returned instead of "()"
            // when both are blank.
            var computedAddress = locality ?: ""
            if (!StringUtils.isBlank(zipCode)) {
                if (!StringUtils.isBlank(computedAddress)) {
                    computedAddress += ", "
                }
                computedAddress += zipCode
            }
            if (StringUtils.isBlank(computedAddress)) {
                return null
            }
            return "($computedAddress)"
        }

    val formatAddressToGeoCoder: String
        get() {
            var computedAddress = ""
            if (!StringUtils.isBlank(street)) {
                computedAddress += street
            }
            if (!StringUtils.isBlank(number)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += number
            }
            if (!StringUtils.isBlank(zipCode)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += zipCode
            }
            // Locality is checked only for null, not for blank, so an empty locality still adds a
            // ", " separator.
            if (locality != null) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += locality
            }
            // Reading cityName may fill city from CitiesSingleton as a side effect, which is why
            // city can be appended right after this check.
            if (cityName != null) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += city
            }
            return computedAddress
        }

    val formatAddressForExportCalendar: String
        get() {
            var computedAddress = ""
            if (!StringUtils.isBlank(street)) {
                computedAddress += street
            }
            if (!StringUtils.isBlank(number)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += number
            }
            if (!StringUtils.isBlank(zipCode)) {
                if (computedAddress != "") {
                    // The zip code starts a second line, e.g. "Main, 5\n12345, Centro".
                    computedAddress += "\n"
                }
                computedAddress += zipCode
            }
            if (locality != null) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += locality
            }
            return computedAddress
        }

    val formatAddressForProfessionalListHeader: String
        get() {
            var computedAddress = ""
            if (!StringUtils.isBlank(street)) {
                computedAddress += street
            }
            if (!StringUtils.isBlank(number)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += number
            }
            // Here locality comes before the zip code, and the city is left out.
            if (locality != null) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += locality
            }
            if (!StringUtils.isBlank(zipCode)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += zipCode
            }
            return computedAddress
        }

    val formatAddressForSearchBar: String
        get() {
            var computedAddress = ""
            if (!StringUtils.isBlank(street)) {
                computedAddress += street
            }
            if (!StringUtils.isBlank(number)) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += number
            }
            return computedAddress
        }

    val formatZipCodeCity: String?
        get() {
            // Zip code comes first, then locality, and an all-blank result becomes null.
            var computedAddress = ""
            if (!StringUtils.isBlank(zipCode)) {
                computedAddress += zipCode
            }
            if (locality != null) {
                if (computedAddress != "") {
                    computedAddress += ", "
                }
                computedAddress += locality
            }
            return if (StringUtils.isBlank(computedAddress)) null else computedAddress
        }

    // Falls back to fixed default coordinates when none are set
    val latLng: LatLng
        get() = LatLng(
            coordinates?.lat ?: 40.416996,
            coordinates?.lon ?: -3.703524
        )

    /**
     * Only the listed keys are copied: other keys are ignored, and fields with no key keep their
     * values. Both spellings of workAreaId and cityId are accepted, and if both appear, the one
     * later in the object wins.
     */
    fun hydrateAddressFromJson(jsonObject: JsonObject): Address {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "workAreaName" -> workAreaName = value.asString
                "additional" -> additional = value.asString
                "workAreaId" -> workAreaId = value.asString
                "workAreaID" -> workAreaId = value.asString
                "cityId" -> cityId = value.asString
                "cityID" -> cityId = value.asString
                "street" -> street = value.asString
                "number" -> number = value.asString
                "zipCode" -> zipCode = value.asString
                "locality" -> locality = value.asString
                "coordinatesApprox" -> coordinatesApprox = value.asBoolean
                "additionalHidden" -> additionalHidden = value.asBoolean
                "coordinates" -> coordinates = Coordinate().hydrateCoordinate(value.asJsonObject)
                "_id" -> id = value.asString
            }
        }
        return this
    }

    fun hydrateAddressFromGoogleAddress(
        address: android.location.Address,
        additional: String? = null,
        selectedWorkAreaId: String? = null
    ): Address {
        // additional is overwritten even with null, while the fields below change only when the
        // geocoder gives a non-blank value, so earlier values survive missing parts; favorite is
        // set to true on every call.
        this.additional = additional
        this.favorite = true
        this.workAreaId = selectedWorkAreaId ?: ""

        val streetVal = address.getThoroughfare()
        streetVal.takeIf { it != null && !StringUtils.isBlank(it) }?.also {
            this.street = it
        }
        val numberVal = address.getSubThoroughfare()
        numberVal.takeIf { it != null && !StringUtils.isBlank(it) }?.also {
            this.number = it
        }
        val localityVal = address.getLocality()
        localityVal.takeIf { it != null && !StringUtils.isBlank(it) }?.also {
            this.locality = it
        }
        // SubAdminArea is stored straight into city, so cityName never needs the CitiesSingleton
        // lookup for this address.
        val cityVal = address.getSubAdminArea()
        cityVal.takeIf { it != null && !StringUtils.isBlank(it) }?.also {
            this.city = it
        }
        val cpVal = address.getPostalCode()
        cpVal.takeIf { it != null && !StringUtils.isBlank(it) }?.also {
            this.zipCode = it
        }
        val latitudeVal = address.getLatitude()
        // NaN counts as missing, and the Coordinate is created on demand so latitude and longitude
        // can each be set alone.
        latitudeVal.takeIf { !it.isNaN() }?.also {
            if (this.coordinates == null) {
                this.coordinates = Coordinate()
            }
            coordinates?.lat = it
        }
        val longitudeVal = address.getLongitude()
        longitudeVal.takeIf { !it.isNaN() }?.also {
            if (this.coordinates == null) {
                this.coordinates = Coordinate()
            }
            coordinates?.lon = it
        }
        return this
    }

    /**
     * Each component is assigned by the first type that matches in the order below, so a component
     * listing both "locality" and "postal_code" sets only locality. Fields for absent types keep
     * their values, while coordinates are always replaced from latLng.
     */
    fun hydrateFromComponents(components: List<AddressComponent>, latLng: LatLng): Address {
        for (item in components) {
            when {
                item.getTypes().contains("street_number") -> number = item.name
                item.getTypes().contains("route") -> street = item.name
                item.getTypes().contains("locality") -> locality = item.name
                item.getTypes().contains("administrative_area_level_2") -> city = item.name
                item.getTypes().contains("postal_code") -> zipCode = item.name
            }
        }
        this.coordinates = Coordinate().hydrateFromLatLng(latLng)
        return this
    }

    /**
     * Copies id and the listed fields but not locality. coordinates is assigned by reference, so
     * both addresses share one Coordinate object.
     */
    fun hydrateFromAddress(adrs: Address): Address {
        this.id = adrs.id
        this.workAreaId = adrs.workAreaId
        this.workAreaName = adrs.workAreaName
        this.cityId = adrs.cityId
        this.street = adrs.street
        this.number = adrs.number
        this.additional = adrs.additional
        this.city = adrs.city
        this.zipCode = adrs.zipCode
        this.coordinates = adrs.coordinates
        this.favorite = adrs.favorite
        return this
    }

    /**
     * Does the same copy as hydrateFromAddress but keeps this address's id and returns nothing;
     * coordinates is shared by reference here too.
     */
    fun hydrateChangedAddress(address: Address) {
        this.workAreaId = address.workAreaId
        this.workAreaName = address.workAreaName
        this.cityId = address.cityId
        this.street = address.street
        this.number = address.number
        this.additional = address.additional
        this.city = address.city
        this.zipCode = address.zipCode
        this.coordinates = address.coordinates
        this.favorite = address.favorite
    }

    fun addressToJson(): JsonObject {
        // Gson writes backing fields only, so computed properties such as the format strings and
        // latLng are left out, and id and cityId appear as "_id" and "cityID".
        val gson = Gson()
        val json = gson.toJson(this)
        return parseJsonOrEmpty(json)
    }

    companion object {
        /**
         * Two addresses match when additional, both coordinate values and formatStreet agree; zip
         * code, locality, city and id are not compared, and null coordinates on both sides count
         * as equal.
         */
        fun Address.isSameAddress(address: Address): Boolean {
            return if (this.additional == address.additional &&
                this.coordinates?.lat == address.coordinates?.lat &&
                this.coordinates?.lon == address.coordinates?.lon &&
                this.formatStreet == address.formatStreet) {
                true
            } else false
        }

        /** The same check in the two-argument form: whether [first] and [second] are the same address. */
        @JvmName("isSameAddressOf")
        fun isSameAddress(first: Address, second: Address): Boolean = first.isSameAddress(second)
    }
}
