package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * Extra data of the delivered-services challenge: services completed out of the total.
 */
@Entity
class ListingLevelChallengesDetailCompletedAdditional : ListingLevelChallengesDetailProgressAdditional(), Serializable {
    @Id var dbId: Long = 0
    var completed: Int = 0
    var total: Int = 0

    /**
     * Unknown keys are ignored; a missing key leaves its field as it was.
     */
    override fun hydrateAdditional(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "completed" -> completed = value.asInt
                "total" -> total = value.asInt
            }
        }
    }
}
