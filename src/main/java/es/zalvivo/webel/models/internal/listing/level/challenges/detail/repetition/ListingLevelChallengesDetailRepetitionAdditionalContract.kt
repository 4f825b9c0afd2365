package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * Repetition count of the contracts: how many repeated out of the total.
 */
@Entity
class ListingLevelChallengesDetailRepetitionAdditionalContract : Serializable {
    @Id var dbId: Long = 0
    var repeated: Int = 0
    var total: Int = 0

    /**
     * Unknown keys are ignored; a missing key leaves its count as it was.
     */
    fun hydrateRepetition(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "repeated" -> repeated = value.asInt
                "total" -> total = value.asInt
            }
        }
    }
}
