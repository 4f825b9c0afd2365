/*
 * Turns the summary listing activity's loading state on when invoked; the coroutine scope argument
 * is not read.
 */
package app.summarylisting.callbacks

import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import kotlinx.coroutines.CoroutineScope

class StartLoadingLambdaAlt(val activity: SummaryListingActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.setLoadingOnUi(true)
    }
}
