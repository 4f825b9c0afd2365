/*
 * Fetches the rating for the data model's contract and rating ids, then passes the result to
 * handleRatingData on the main dispatcher.
 */
package reviewflow

import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun ReviewFlowActivity.loadReviewCoroutine(): Unit=
        AppUtils.fetchRating(this, dataModel.contractId, dataModel.ratingId, true).let {
            withContext(Dispatchers.Main) { handleRatingData(it) }
        }
