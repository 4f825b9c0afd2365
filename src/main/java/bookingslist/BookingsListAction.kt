/*
 * Loads a page of bookings or goes back, depending on the id it was built with. With id 0, it runs
 * getBookings in a coroutine of the activity and passes it the page token held in
 * viewModel.bookings. Back on the main thread, it stores the returned token, sorts the page newest
 * first and appends it to the carousel with a title row before each month. Any other id forwards a
 * back press to the activity's dispatcher.
 */
package bookingslist

import api.sync.ApiRequests2.getBookings
import app.bookings.BookingsRecyclerData
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import es.zalvivo.webel.models.internal.payments.BookingListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ListRowType
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import app.util.AppUtils
import java.util.Date

internal class BookingsListAction(activity: BookingsListActivity, id: Int) : () -> Unit {

    private val activity = activity
    private val id = id

    override fun invoke() {
        when (id) {
            0 -> {
                activity.apply {
                    launchCoroutine {
                        val result = getBookings(
                            this@apply,
                            viewModel.bookings,
                            true
                        )
                        withContext(Dispatchers.Main) {
                            // When data is null, only updateListVisibility runs, so the token, the
                            // forwardEnabled flag and the rows stay as they were.
                            val nextData = result.data as ArrayList<BookingListData>?
                            val nextToken = result.nextPageToken
                            if (nextData != null) {
                                (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).forwardEnabled = nextToken != null
                                viewModel.bookings = nextToken
                                if (nextData.size > 1) {
                                    nextData.sortWith(compareByDescending<BookingListData> { it.paidAt })
                                }
                                // Month grouping continues from the carousel's current last row. A
                                // page that starts in the month the previous page ended in gets no
                                // second title, and a title row works here too because it also
                                // carries paidAt.
                                val lastData = (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).adapter.items.lastOrNull() as? BookingsRecyclerData
                                var lastDate: Date? = lastData?.bookingListData?.paidAt
                                val items = ArrayList<BookingsRecyclerData>()
                                // For example, two bookings in one month followed by one in the
                                // previous month produce the rows title, booking, booking, title,
                                // booking.
                                for (bookingData in nextData) {
                                    // A title row starts every new month
                                    if (lastDate == null || !AppUtils.isSameMonthDates(
                                            lastDate,
                                            bookingData.paidAt
                                        )
                                    ) {
                                        items.add(
                                            BookingsRecyclerData(
                                                recyclerType = ListRowType.TITLE,
                                                bookingListData = BookingListData().apply {
                                                    // The title row holds only a date, taken from the
                                                    // first booking of its month.
                                                    paidAt = bookingData.paidAt
                                                }
                                            )
                                        )
                                    }
                                    lastDate = bookingData.paidAt
                                    items.add(
                                        BookingsRecyclerData(
                                            bookingListData = bookingData
                                        )
                                    )
                                }
                                (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).setItems(items)
                                (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).hideVeil()
                                (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).setLoading(false)
                                updateListVisibility()
                            } else {
                                updateListVisibility()
                            }
                        }
                    }
                }
            }
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }

}
