/*
 * A suspend lambda that turns the summary listing activity's loading state on and never reads its
 * coroutine scope.
 */
package app.summarylisting.callbacks

import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import kotlinx.coroutines.CoroutineScope

class StartLoadingLambda(val activity: SummaryListingActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.setLoadingOnUi(true)
    }
}
