package es.zalvivo.webel.models.internal.reviews

import android.content.Context
import app.model.AppPreferences
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable

/**
 * A service still to be rated: who its client and professional are and its category.
 */
class NotExistRatingData : RatingData() {
    var categoryId: String = ""
    var clientId: String = ""
    var professionalId: String = ""
    /** The user being rated: the professional for a client, the client for a professional. */
    var reviewed: RateUser = RateUser()
    var additional: Additional = Additional()

    /** True when the signed-in user is this service's client. */
    fun iAmClient(context: Context): Boolean = clientId == AppPreferences.getUserId(context)

    /** Extra permissions of the rating; canClaim is null when the service offers no claim. */
    class Additional : Serializable {
        var canClaim: Tag? = null
        /** Null when the service can't be booked again. */
        var canRepeat: Tag? = null
    }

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
                "reviewed" -> reviewed.hydrateRateUser(value.asJsonObject)
                "additional" -> value.asJsonObject.let { additionalJson ->
                    additionalJson.get("canRepeat")?.takeIf { !it.isJsonNull }?.let { additional.canRepeat = Tag().hydrateTag(it.asJsonObject) }
                    additionalJson.get("canClaim")?.takeIf { !it.isJsonNull }?.let {
                    additional.canClaim = Tag().hydrateTag(it.asJsonObject)
                }
                }
            }
        }
        return this
    }
}
