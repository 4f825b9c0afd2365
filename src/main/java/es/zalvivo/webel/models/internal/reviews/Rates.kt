package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The rates of a review: the final and main ones and the detailed ones by aspect. A rate stays
 * null when it wasn't given.
 */
class Rates : Serializable {
    var final: Float? = null
    var main: Float? = null
    var quality: Float? = null
    var professionality: Float? = null
    var kindness: Float? = null
    var timeliness: Float? = null
    var communication: Float? = null
    var comfort: Float? = null
    var materials: Float? = null
    var timeBooked: Float? = null
    /** In a summary: how many reviews the rates are the average of. */
    var quantity: Float? = null

    /**
     * True when none of the detailed rates was given.
     */
    fun detailedRatesEmpty(): Boolean =
        listOf(quality, professionality, kindness, timeliness, communication, comfort, materials, timeBooked)
            .all { it == null }

    /**
     * Keys it doesn't list are ignored; a missing or null rate leaves the field as it was.
     */
    fun hydrateRates(jsonObject: JsonObject): Rates {
        for ((key, value) in jsonObject.entrySet()) {
            if (value.isJsonNull) continue
            when (key) {
                "final" -> final = value.asFloat
                "main" -> main = value.asFloat
                "quality" -> quality = value.asFloat
                "professionality" -> professionality = value.asFloat
                "kindness" -> kindness = value.asFloat
                "timeliness" -> timeliness = value.asFloat
                "communication" -> communication = value.asFloat
                "comfort" -> comfort = value.asFloat
                "materials" -> materials = value.asFloat
                "timeBooked" -> timeBooked = value.asFloat
                "quantity" -> quantity = value.asFloat
            }
        }
        return this
    }
}
