package es.zalvivo.webel.models.internal.listing.level

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.level.challenges.ListingLevelChallenges
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatistic
import io.objectbox.annotation.Entity
import java.io.Serializable
import app.model.LoyaltyTier

/**
 * A class that holds information about the level of a listing.
 *
 * @property dbId The local database id of the level
 * @property listingID The id of the level
 * @property name The name of the level
 * @property range The range of the level
 * @property statistics The statistics of the level
 * @property challenges The challenges of the level
 */
@Entity
class ListingLevel : Serializable {

    var dbId: Long = 0
    var listingID: String = ""
    var name: String = ""
    /**
     * An unknown or missing range code falls back to BRONZE, the same value a fresh level starts
     * with.
     */
    var range = LoyaltyTier.BRONZE
    var statistics: ArrayList<ListingLevelStatistic> = arrayListOf()
    var challenges: ListingLevelChallenges = ListingLevelChallenges()

    /**
     * Hydrates the listing level from the given JSON object.
     *
     * @param jsonObject The JSON object containing the listing level data.
     * @return The hydrated [ListingLevel] instance.
     */
    fun hydrateLevel(jsonObject: JsonObject): ListingLevel {
        // Unknown keys are ignored and missing keys keep their current values, so hydrating an
        // existing level updates it in place rather than resetting it.
        for ((name, json) in jsonObject.entrySet()) {
            when(name) {
                "_id" -> listingID = json.asString
                "name" -> this.name = json.asString
                "range" -> range = LoyaltyTier.values().map { it.value to it }.toMap()[json.asInt] ?: LoyaltyTier.BRONZE
                "statistics" -> {
                    // An empty statistics array leaves the previous list untouched instead of
                    // clearing it.
                    if (json.asJsonArray.size() != 0) {
                        statistics = ListingLevelStatistic.hydrateAllStatistic(json.asJsonArray)
                    }
                }
                "challenges" -> challenges.hydrateChallenges(json.asJsonObject)
            }
        }
        // Returns this same instance so hydration can be chained right after construction.
        return this
    }

}
