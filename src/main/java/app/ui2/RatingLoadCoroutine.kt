package app.ui2

import app.badges.ApiResult
import app.util.AppUtils
import es.zalvivo.webel.components.WebelRating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the ratings for a rating view.
 *
 * Flow:
 * 1. Calls AppUtils.fetchUserRatings with the view's context and parameters
 * 2. Switches to the main thread to update the UI
 */
suspend fun loadRating(rating: WebelRating) {
    // Runs on the caller's dispatcher; the trailing true is passed unchanged.
    val result: ApiResult = AppUtils.fetchUserRatings(
        rating.context,
        rating.listingId,
        rating.userId,
        rating.nextPageToken,
        true
    )
    // The UI update runs on the main thread, as views must only be touched there.
    withContext(Dispatchers.Main) { RatingsUpdateContinuation(result, rating).update() }
}
