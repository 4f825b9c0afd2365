/*
 * Opens the booking viewer for a tapped booking row. The row's id goes into the serviceId or
 * requestId extra according to its type, and the other extra stays null. A type that is neither
 * leaves both ids null, while contractId is always passed as is. The intent is started through an
 * ActivityNavigator built on the list activity.
 */
package bookingslist

import android.content.Intent
import es.zalvivo.webel.domain.payments.payment.bookings.bookingViewer.BookingViewerActivity
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import app.model.ActivityNavigator
import app.model.RequestOrServiceKind
import es.zalvivo.webel.models.internal.payments.BookingListData

internal class OpenBookingViewer(activity: BookingsListActivity) :
    (BookingListData) -> Unit {
    private val activity = activity
    override fun invoke(bookingListData: BookingListData) {
        bookingListData.apply {
            val serviceId = if (type == RequestOrServiceKind.SERVICE) id else null
            val contractId = contractId
            val requestId = if (type == RequestOrServiceKind.REQUEST) id else null
            val navigator = ActivityNavigator(activity)
            val intent = Intent(navigator.context, BookingViewerActivity::class.java)
            intent.putExtra("serviceId", serviceId)
            intent.putExtra("contractId", contractId)
            intent.putExtra("requestId", requestId)
            navigator.launch(intent)
        }
    }
}
