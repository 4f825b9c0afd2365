/*
 * Click listener that ignores the clicked view and calls ActivityNavigator's myClientBalanceIntent
 * for the bookings list activity.
 */
package bookingslist

import android.view.View
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import app.model.ActivityNavigator

internal class OnNewBookingClick(activity: BookingsListActivity) :
    (View) -> Unit {
    private val activity = activity
    override fun invoke(view: View) {
        ActivityNavigator(activity).myClientBalanceIntent()
    }
}
