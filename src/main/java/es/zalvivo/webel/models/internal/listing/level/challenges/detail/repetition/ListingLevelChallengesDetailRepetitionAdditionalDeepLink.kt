package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * The listing the repetition challenge links to: its category and description.
 */
@Entity
class ListingLevelChallengesDetailRepetitionAdditionalDeepLink : Serializable {
    @Id var dbId: Long = 0
    var categoryID: String? = null
    var listingDescription: String? = null

    /**
     * Unknown keys are ignored; a missing key leaves its field as it was.
     */
    fun hydrateDeepLink(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "categoryID" -> categoryID = value.asString
                "listingDescription" -> listingDescription = value.asString
            }
        }
    }
}
