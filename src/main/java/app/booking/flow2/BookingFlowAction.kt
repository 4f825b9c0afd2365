/*
 * Handles one booking-flow action on the modal. The recurring-hour choice logs its analytics event
 * and closes the modal with the booking data as its result, while the other choice stays in the
 * modal and moves to the punctual view.
 */
package app.booking.flow2

import android.app.Activity
import android.content.Intent
import app.model.HiringFunnelTracker
import app.analytics.AnalyticsEvent
import tracking.AnalyticsTracker
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal

/**
 * Index 0 returns the booking data to the caller as RESULT_OK; any other index tracks the availability
 * check and switches to the punctual view.
 */
class BookingFlowAction(private val modal: BookingFlowModal, private val index: Int) : () -> Unit {
    /**
     * Delegates so that an instance can be passed wherever a no-argument function is expected.
     */
    override fun invoke() = performAction()


    fun performAction() {
        when (index) {
            0 -> {
                AnalyticsTracker.getInstance().logEventWithParams(
                    AnalyticsEvent.APP_RECURRENT_HOUR_CLICK,
                    hashMapOf(
                        Pair(
                            "category_id",
                            modal.flowModel.bookingData.category.id
                        )
                    )
                )

                // setResult runs before finish so that the caller receives RESULT_OK and the
                // booking data under the "bookingData" key.
                val returnIntent = Intent()
                returnIntent.putExtra("bookingData", modal.flowModel.bookingData)
                modal.setResult(Activity.RESULT_OK, returnIntent)
                modal.finish()
            }
            else -> {
                HiringFunnelTracker.instance.trackCheckAvailability()
                modal.showPunctualView()
            }
        }
    }
}
