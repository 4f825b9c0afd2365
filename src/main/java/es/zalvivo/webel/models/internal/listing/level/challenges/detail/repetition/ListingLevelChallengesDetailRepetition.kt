/*
 * Repetition challenge progress, an ObjectBox entity that changes nothing of its base but its
 * starting extra data.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity

/**
 * Progress of the repetition challenge.
 */
@Entity
class ListingLevelChallengesDetailRepetition : ListingLevelChallengesDetailProgress() {
    /**
     * Starts as the repetition kind, which fills its nested contract, client and deepLink objects
     * in place.
     */
    override var additional: ListingLevelChallengesDetailProgressAdditional = ListingLevelChallengesDetailRepetitionAdditional()
}
