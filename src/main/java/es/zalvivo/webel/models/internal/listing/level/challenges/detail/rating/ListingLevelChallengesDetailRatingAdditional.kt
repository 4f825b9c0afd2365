package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * Extra data of the rating challenge: the average rating and how many ratings it comes from.
 */
@Entity
class ListingLevelChallengesDetailRatingAdditional : ListingLevelChallengesDetailProgressAdditional(), Serializable {
    @Id var dbId: Long = 0
    var average: Float = 0f
    var quantity: Int = 0

    /**
     * Unknown keys are ignored; a missing key leaves its field as it was.
     */
    override fun hydrateAdditional(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "average" -> average = value.asFloat
                "quantity" -> quantity = value.asInt
            }
        }
    }
}
