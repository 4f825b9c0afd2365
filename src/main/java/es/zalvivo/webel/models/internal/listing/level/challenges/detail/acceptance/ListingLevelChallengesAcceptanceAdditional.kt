package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * Extra data of the acceptance challenge: requests accepted out of the total, and whether the
 * professional syncs a Google calendar.
 */
@Entity
class ListingLevelChallengesAcceptanceAdditional : ListingLevelChallengesDetailProgressAdditional(), Serializable {
    @Id var dbId: Long = 0
    var accepted: Int = 0
    var total: Int = 0
    var hasGoogleSync: Boolean = false

    /**
     * Unknown keys are ignored; a missing key leaves its field as it was.
     */
    override fun hydrateAdditional(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "accepted" -> accepted = value.asInt
                "total" -> total = value.asInt
                "hasGoogleSync" -> hasGoogleSync = value.asBoolean
            }
        }
    }
}
