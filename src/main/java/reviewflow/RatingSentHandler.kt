/*
 * When the post returns data, shows the rating-sent completion modal and returns. Otherwise it
 * only stops the loading state of the lower bar button.
 */
package reviewflow

import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import app.badges.ApiResult
import app.model.CompletionEvent
import app.model.ActivityNavigator as SnackbarBuilder

//result of posting rating review
fun ReviewFlowActivity.handleRatingSent(result:ApiResult) {
        if (result.data != null) {

            SnackbarBuilder(this, closeLauncher).baseTickModal(
                CompletionEvent.RATING_SENT
            )
            return
        }

        setLoading(false, this.binding.lowerBar.button)
    }
