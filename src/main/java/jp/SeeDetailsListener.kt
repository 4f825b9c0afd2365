package jp

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity

/**
 * Opens the viewer of the tapped rating.
 */
class SeeDetailsListener(private val activity: RatingsActivity) : (String) -> Unit {
    override fun invoke(ratingId: String) {
        ActivityNavigator(activity).ratingViewerIntent(ratingId = ratingId)
    }
}
