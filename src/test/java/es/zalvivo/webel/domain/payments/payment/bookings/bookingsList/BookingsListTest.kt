package es.zalvivo.webel.domain.payments.payment.bookings.bookingsList

import android.content.Intent
import app.bookings.BookingsRecyclerData
import app.model.ListRowType
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.domain.payments.payment.bookings.bookingViewer.BookingViewerActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client looks through the bookings they paid for and opens one. */
@RunWith(RobolectricTestRunner::class)
class BookingsListTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun aPaidBookingIsListedUnderItsMonthAndOpensInTheViewer() {
        val screen = AppRun.open(BookingsListActivity::class.java)
        val list = screen.binding.statisticsCarousel as WebelLoadingRecyclerView<*>
        AppRun.waitFor { list.adapter.items.isNotEmpty() }

        val rows = list.adapter.items.map { it as BookingsRecyclerData }
        assertEquals(listOf(ListRowType.TITLE, ListRowType.ITEM), rows.map { it.recyclerType })
        val booking = rows[1].bookingListData
        assertEquals("se0000000000000000000001", booking.id)
        val paid = AppRun.call("GET", "mangopay/transaction", token = AppRun.tokensOf("pro@example.com")["apiToken"].asString)
            .getAsJsonObject("data").getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(paid["money"].asJsonObject["amount"].asInt, booking.price.amount)

        // The row's card as a user sees it: its title laid out on the screen, and a tap on it.
        val category = CategorySingleton.searchCategoryFromId(booking.categoryId)!!.name
        val title = AppRun.waitFor { screen.window.decorView.textViews().firstOrNull { it.isShown && it.height > 0 && it.text.startsWith("$category \u00B7") } }
        AppRun.click(title.parent.parent as android.view.View)
        val intent: Intent = AppRun.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(BookingViewerActivity::class.java.name, intent.component!!.className)
        assertEquals(booking.id, intent.getStringExtra("serviceId"))

        val viewer = AppRun.open(BookingViewerActivity::class.java, intent)
        AppRun.waitFor { viewer.window.decorView.textViews().any { category in it.text.toString() } }
    }
}
