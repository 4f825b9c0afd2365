/*
 * A no-argument callable that opens the listing list for the booking's category when invoked.
 */
package app.serviceRequest

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity

class AvailabilitySearchAction(private val activity: OldBookingFlowActivity) : () -> Unit {

    override fun invoke() {
        launchMainSearch()
    }

    private fun launchMainSearch() {
        // The category id is read at each invocation, so it reflects later changes to the booking
        // data.
        ActivityNavigator(activity).listingListIntent(
            activity.model.bookingData.category.id
        )
    }
}
