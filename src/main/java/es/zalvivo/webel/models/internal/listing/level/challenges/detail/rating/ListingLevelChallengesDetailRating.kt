/*
 * Rating-average challenge progress, an ObjectBox entity that changes nothing of its base but its
 * starting extra data.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional

import io.objectbox.annotation.Entity

/**
 * Progress of the rating-average challenge.
 */
@Entity
class ListingLevelChallengesDetailRating : ListingLevelChallengesDetailProgress() {
    /**
     * Starts as the rating kind, which reads average as a float and quantity as an int.
     */
    override var additional: ListingLevelChallengesDetailProgressAdditional = ListingLevelChallengesDetailRatingAdditional()
}
