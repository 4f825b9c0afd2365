/*
 * Delivered-services challenge progress, an ObjectBox entity that changes nothing of its base but
 * the extra data it starts with.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity

/**
 * Progress of the delivered-services challenge.
 */
@Entity
class ListingLevelChallengesDetailCompleted : ListingLevelChallengesDetailProgress() {
    /**
     * Starts as the completed kind, whose hydration reads only the completed and total counts.
     */
    override var additional: ListingLevelChallengesDetailProgressAdditional = ListingLevelChallengesDetailCompletedAdditional()
}
