/*
 * Reads a listing's statistics from a Gson JsonObject and converts them into
 * Professional.Statistics. hydrateStatistics sets only the fields whose keys are present and hands
 * nested objects to the nested classes' hydrators; toProfessionalStatistics then fills defaults
 * for whatever stayed null.
 */
package es.zalvivo.webel.models.internal.listing

import androidx.annotation.Keep

import com.google.gson.JsonObject

import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating

import app.util.AppUtils

import app.model.LoyaltyTier

import java.io.Serializable
import java.util.Date

@Keep
class ListingStatistic : Serializable {

    var top: Boolean = false
    var verified: Boolean = false
    var services: Services? = null
    var rating: WebelRating? = null
    var new: New? = null
    var level: LoyaltyTier? = null

    /**
     * True only when top and verified are false, rating is null and services exists with webel
     * exactly 0; a null services or webel makes the comparison false, and new and level are not
     * checked.
     */
    fun isStatisticsEmpty(): Boolean {
        return !top && !verified && services?.webel == 0 && rating == null
    }

    fun hydrateStatistics(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            // For "level", the int is looked up in a map from each LoyaltyTier's value to its
            // tier, and an unmatched number falls back to BRONZE.
            when (key) {
                "top" -> top = value.asBoolean
                "verified" -> verified = value.asBoolean
                "services" -> services = Services().hydrateServices(value.asJsonObject)
                "rating" -> rating = WebelRating().hydrateWebelRating(value.asJsonObject)
                "new" -> new = New().hydrateNew(value.asJsonObject)
                "level" -> level = LoyaltyTier.values().associateBy(keySelector = {it.value}, valueTransform = {it})[value.asInt] ?: LoyaltyTier.BRONZE
            }
        }
    }

    fun toProfessionalStatistics(): Professional.Statistics {
        val statistics = Professional.Statistics().apply {
            top = this@ListingStatistic.top
            // Without a "new" entry, the join date is the moment of conversion.
            dateJoined = this@ListingStatistic.new?.date ?: Date()
            // Inside apply, the unqualified rating is the Statistics object's own field; it is
            // left untouched when no rating was hydrated.
            this@ListingStatistic.rating?.let {
                rating.avg = it.average
                rating.quantity = it.quantity
            }
            verified = this@ListingStatistic.verified
            serviceCompleted = this@ListingStatistic.services?.webel ?: 0
        }
        return statistics
    }

    @Keep
    class New : Serializable {

        var date: Date = Date()

        /**
         * A missing date key keeps the construction time, and a null parse result is replaced by
         * the current time.
         */
        fun hydrateNew(jsonObject: JsonObject): New {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "date" -> date = AppUtils.parseUtcDate(value.asString) ?: Date()
                }
            }
            return this
        }
    }

    @Keep
    class Services : Tag(), Serializable {

        var returned: Int? = null
        var listing: Int? = null
        var webel: Int? = null

        fun hydrateServices(jsonObject: JsonObject): Services {
            // Tag's fields are read from the same object first, then the three counts, each
            // staying null when its key is absent.
            super.hydrateTag(jsonObject)
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "webel" -> webel = value.asInt
                    "returned" -> returned = value.asInt
                    "listing" -> listing = value.asInt
                }
            }
            return this
        }
    }
}
