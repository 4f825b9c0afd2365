package es.zalvivo.webel.models.internal.listing.level.challenges.detail

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptance
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompleted
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRating
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetition
import io.objectbox.annotation.Entity
import java.io.Serializable

/**
 * A class that holds information about the detail of the challenges of the level of a listing.
 *
 * @property dbId The local database id of the detail
 * @property completed The completed detail
 * @property repetition The repetition detail
 * @property rating The rating detail
 * @property acceptance The acceptance detail
 */
@Entity
class ListingLevelChallengesDetail : Serializable {

    var dbId: Long = 0
    /**
     * Each slot stays null until its key appears in the JSON, so callers must handle a missing
     * challenge.
     */
    var completed: ListingLevelChallengesDetailProgress? = null
    var repetition: ListingLevelChallengesDetailProgress? = null
    var rating: ListingLevelChallengesDetailProgress? = null
    var acceptance: ListingLevelChallengesDetailProgress? = null

    //region /** == Methods == */

    /**
     * Hydrate from json object the detail of the challenges of the level of a listing
     *
     * @param jsonObject The json object of the detail of the challenges of the level of a listing
     */
    fun hydrateDetail(jsonObject: JsonObject) {
        // Each recognised key replaces its slot with a new subclass instance, so a later hydration
        // never merges with the previous progress object.
        for ((name, json) in jsonObject.entrySet()) {
            when(name) {
                "completed" -> completed = ListingLevelChallengesDetailCompleted().apply {
                    hydrateDetailProgress(json.asJsonObject)
                }
                "repetition" -> repetition = ListingLevelChallengesDetailRepetition().apply {
                    hydrateDetailProgress(json.asJsonObject)
                }
                "rating" -> rating = ListingLevelChallengesDetailRating().apply {
                    hydrateDetailProgress(json.asJsonObject)
                }
                "acceptance" -> acceptance = ListingLevelChallengesAcceptance().apply {
                    hydrateDetailProgress(json.asJsonObject)
                }
            }
        }
    }

    //endregion

}
