/*
 * Applies a user-ratings ApiResult to a WebelRating view. The summary is filled only while the
 * view has none, and any non-null data sets the ratings and next-page token.
 */
package app.ui2

import app.badges.ApiResult
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.models.internal.reviews.UserRatings

class RatingsUpdateContinuation(
    val result: ApiResult,
    val ratingView: WebelRating
) {

    fun update () {
        val userRatings = result.data as UserRatings?
        if (userRatings != null) {
            if (ratingView.summary == null) {
                ratingView.summary = userRatings.summary
                ratingView.refreshSummary()
                ratingView.setLoadingVisible(true)
                ratingView.onSummaryLoaded?.invoke()
            }

            ratingView.nextPageToken = result.nextPageToken
            ratingView.setRatings(userRatings.ratings)
        }

        // These lines run even when data is null, so an empty result still ends the loading state.
        ratingView.binding.ratingsList.hideVeil()
        ratingView.binding.ratingsList.setLoading(false)
    }
}
