package es.zalvivo.webel.models.internal.listing.level.challenges

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetail
import io.objectbox.annotation.Entity
import java.io.Serializable

/**
 * A class that holds information about the challenges of the level of a listing.
 *
 * @property dbId The local database id of the challenges
 * @property completed The completed challenges
 * @property total The total challenges
 * @property detail The detail challenges
 */
@Entity
class ListingLevelChallenges : Serializable {

    /**
     * completed and total are copied as given; nothing here checks that completed stays at or
     * below total.
     */
    var dbId: Long = 0
    var completed: Int = 0
    var total: Int = 0
    var detail: ListingLevelChallengesDetail = ListingLevelChallengesDetail()

    /**
     * Hydrate from json object the listing level challenges
     *
     * @param jsonObject The json object
     */
    fun hydrateChallenges(jsonObject: JsonObject) {
        // Only known keys are read; absent ones keep their previous values, and a non-numeric
        // completed or total makes Gson throw.
        for ((name, json) in jsonObject.entrySet()) {
            when(name) {
                "completed" -> completed = json.asInt
                "total" -> total = json.asInt
                "detail" -> detail.hydrateDetail(json.asJsonObject)
            }
        }
    }

}
