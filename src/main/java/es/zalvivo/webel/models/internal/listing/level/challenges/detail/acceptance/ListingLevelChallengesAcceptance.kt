/*
 * Stored as an ObjectBox entity, this challenge progress changes nothing of its base but the extra
 * data it starts with.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity

/**
 * Progress of the accepted-requests challenge.
 */
@Entity
class ListingLevelChallengesAcceptance : ListingLevelChallengesDetailProgress() {
    /**
     * Starts as the acceptance kind, so hydrating it reads accepted, total and hasGoogleSync.
     */
    override var additional: ListingLevelChallengesDetailProgressAdditional = ListingLevelChallengesAcceptanceAdditional()
}
