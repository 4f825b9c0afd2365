package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition

import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

/**
 * Extra data of the repetition challenge: repeated contracts and clients, and the listing the
 * challenge links to.
 */
@Entity
class ListingLevelChallengesDetailRepetitionAdditional : ListingLevelChallengesDetailProgressAdditional(), Serializable {
    @Id var dbId: Long = 0
    var contract: ListingLevelChallengesDetailRepetitionAdditionalContract = ListingLevelChallengesDetailRepetitionAdditionalContract()
    var client: ListingLevelChallengesDetailRepetitionAdditionalClient = ListingLevelChallengesDetailRepetitionAdditionalClient()
    var deepLink: ListingLevelChallengesDetailRepetitionAdditionalDeepLink = ListingLevelChallengesDetailRepetitionAdditionalDeepLink()

    /**
     * Unknown keys are ignored; a missing key leaves its field as it was.
     */
    override fun hydrateAdditional(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "contract" -> contract.hydrateRepetition(value.asJsonObject)
                "client" -> client.hydrateRepetition(value.asJsonObject)
                "deepLink" -> deepLink.hydrateDeepLink(value.asJsonObject)
            }
        }
    }
}
