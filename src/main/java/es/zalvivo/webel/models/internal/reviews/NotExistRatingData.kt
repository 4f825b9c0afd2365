package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject

/**
 * A service still to be rated: who its client and professional are and its category.
 */
class NotExistRatingData : RatingData() {
    var categoryId: String = ""
    var clientId: String = ""
    var professionalId: String = ""

    /**
     * Reads the fields of RatingData first, then its own; other keys are ignored.
     */
    fun hydrateNotExistRatingData(jsonObject: JsonObject): NotExistRatingData {
        hydrateRatingData(jsonObject)
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "categoryId" -> categoryId = value.asString
                "clientId" -> clientId = value.asString
                "professionalId" -> professionalId = value.asString
            }
        }
        return this
    }
}
