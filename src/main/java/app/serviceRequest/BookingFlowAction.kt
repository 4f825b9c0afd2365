/*
 * A no-argument callable whose `kind`, fixed at construction, selects which booking-flow step runs
 * when it is invoked.
 */
package app.serviceRequest

import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity

class BookingFlowAction(
    private val activity: OldBookingFlowActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        handleAction()
    }

    private fun handleAction() {
        when (kind) {
            0 -> {
                // Kind 0: if scheduled times are already loaded, the area check runs at once.
                // Otherwise loading is shown and loadProfessional fetches the times first, then
                // runs the same check.
                if (!activity.model.scheduledTimes.isEmpty()) {
                    activity.checkAddressInsideArea()
                } else {
                    activity.setLoadingOnUi(true)
                    activity.launchCoroutine {
                        loadProfessional(activity)
                    }
                }
            }

            1 -> {
                // Kind 1 behaves the same as any unlisted kind: it clears the service's
                // availability.
                activity.model.bookingData.serviceData.clearAvailability()
            }

            2 -> {
                activity.proceedNext()
            }

            else -> {
                activity.model.bookingData.serviceData.clearAvailability()
            }
        }
    }
}
