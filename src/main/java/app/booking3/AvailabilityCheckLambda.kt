/*
 * Acts as a no-argument callback that clears the presenter's busy flag and opens the booking flow
 * modal at the availability section, recurrent or punctual as the booking's service data says.
 */
package app.booking3

import app.model.ActivityNavigator
import app.model.FormSection
import app.ui.helpers.BaseListActivity

/** Clears the busy flag and re-opens the availability flow modal for the current booking. */
internal class AvailabilityCheckLambda(
    private val screen: BookingPaymentPresenter,
    private val context: BaseListActivity,
) : Function0<Unit> {
    override fun invoke() {
        screen.stateData.busy = false
        val section = if (screen.stateData.bookingData.serviceData.isRecurrent) {
            FormSection.AVAILABILITY_RECURRENT
        } else {
            FormSection.AVAILABILITY_PUNCTUAL
        }
        // Any result from the modal comes back through the presenter's availabilities launcher.
        ActivityNavigator(context, screen.availabilitiesActivityResultLauncher).bookingFlowModalIntent(
            screen.stateData.bookingData,
            section,
        )
    }
}
