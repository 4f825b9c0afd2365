/*
 * One bookings list row: recyclerType picks heading or card layout, and every field has a default
 * value.
 */
package app.bookings

import app.model.ListRowType
import es.zalvivo.webel.models.internal.payments.BookingListData
import es.zalvivo.webel.models.internal.payments.MyBalance

data class BookingsRecyclerData(
    val recyclerType: ListRowType = ListRowType.ITEM,
    val bookingListData: BookingListData = BookingListData(),
    val myBalance: MyBalance = MyBalance()
)
