/*
 * Callback that navigates through ActivityNavigator's homeIntent for the bookings list activity,
 * passing finishCaller as true.
 */
package bookingslist

import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import app.model.ActivityNavigator

internal class OpenNewBookingDialog(activity: BookingsListActivity) : () -> Unit {
    private val activity = activity
    override fun invoke() {
        ActivityNavigator(activity, finishCaller = true).homeIntent()
    }
}
