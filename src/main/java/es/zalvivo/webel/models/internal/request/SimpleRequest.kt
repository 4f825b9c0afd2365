/*
 * Builds inbox requests from JSON. hydrateServiceRequestList turns each array item into a
 * SimpleRequest through hydrateSimpleRequest and stamps the section on it. hydrateSimpleRequest
 * fills the plain fields and replaces tags with a new Tags, whose hydrateTags fills each tag in
 * place; Countdown reads the base Tag fields before its own dateTime. Each hydrate method returns
 * its receiver, so calls can be chained.
 */
package es.zalvivo.webel.models.internal.request

import app.model.InboxSection
import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.tags.Punctual
import es.zalvivo.webel.models.internal.tags.Recurrent
import java.io.Serializable
import java.util.Date

/**
 * A request as the professional's inbox lists it, in the section [requestType] it was read for.
 * Keys not listed are ignored and fields keep their defaults.
 */
class SimpleRequest : Serializable {
    var requestID = ""
    var title = ""
    var subtitle: String? = null
    var image: String? = null
    var companionImage: String? = null
    /**
     * Stays RECEIVED unless the caller sets it, because the JSON keys never touch it.
     */
    var requestType = InboxSection.RECEIVED
    var tags = Tags()

    fun hydrateSimpleRequest(jsonObject: JsonObject): SimpleRequest {
        for ((key, value) in jsonObject.entrySet()) {
            // subtitle, image and companionImage turn a JSON null into null, while _id and title
            // use asString, which throws on a JSON null. A "tags" key swaps in a fresh Tags, so
            // any tag it lacks goes back to its default.
            when (key) {
                "_id" -> requestID = value.asString
                "title" -> title = value.asString
                "subtitle" -> subtitle = if (value.isJsonNull) null else value.asString
                "image" -> image = if (value.isJsonNull) null else value.asString
                "companionImage" -> companionImage = if (value.isJsonNull) null else value.asString
                "tags" -> tags = Tags().hydrateTags(value.asJsonObject)
            }
        }
        return this
    }

    /** Every tag is non-null; absent keys leave the default one in place. */
    class Tags : Serializable {
        var countdown = Countdown()
        var applied = Tag()
        var rating = WebelRating()
        var verified = Tag()
        var punctual = Punctual()
        var recurrent = Recurrent()

        fun hydrateTags(jsonObject: JsonObject): Tags {
            for ((key, value) in jsonObject.entrySet()) {
                // Each tag is updated in place, so every value here must be a JSON object for
                // asJsonObject to succeed.
                when (key) {
                    "countdown" -> countdown.hydrateCountdown(value.asJsonObject)
                    "applied" -> applied.hydrateTag(value.asJsonObject)
                    "rating" -> rating.hydrateWebelRating(value.asJsonObject)
                    "verified" -> verified.hydrateTag(value.asJsonObject)
                    "punctual" -> punctual.hydratePunctual(value.asJsonObject)
                    "recurrent" -> recurrent.hydrateRecurrent(value.asJsonObject)
                }
            }
            return this
        }
    }

    /** The time left to answer: the moment it ends. */
    class Countdown : Tag(), Serializable {
        var dateTime = Date()

        fun hydrateCountdown(jsonObject: JsonObject): Countdown {
            // Base Tag keys are read first; the loop below then picks out only dateTime.
            super.hydrateTag(jsonObject)
            for ((key, value) in jsonObject.entrySet()) {
                // A date that parseUtcDate can't read falls back to the current time.
                when (key) {
                    "dateTime" -> dateTime = AppUtils.parseUtcDate(value.asString) ?: Date()
                }
            }
            return this
        }
    }

    companion object {
        /** The requests of [jsonArray], each marked as read for [requestType]. */
        fun hydrateServiceRequestList(jsonArray: JsonArray, requestType: InboxSection): ArrayList<SimpleRequest> {
            val requests = ArrayList<SimpleRequest>()
            for (item in jsonArray) {
                // requestType is set after hydrating, so every item carries the given section. An
                // empty array gives an empty list, and an item that isn't a JSON object makes
                // asJsonObject throw.
                requests.add(SimpleRequest().hydrateSimpleRequest(item.asJsonObject).apply { this.requestType = requestType })
            }
            return requests
        }
    }
}
