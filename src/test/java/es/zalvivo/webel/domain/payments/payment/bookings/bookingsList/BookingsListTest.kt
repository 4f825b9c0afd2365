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
        // May 2024: the paid booking, then the client's coming and finished services, paid before it.
        assertEquals(listOf(ListRowType.TITLE, ListRowType.ITEM, ListRowType.ITEM, ListRowType.ITEM), rows.map { it.recyclerType })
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
        // Its contract's payment: the total and the card it was paid with.
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.isShown && it.text.startsWith("Card · 45.00") } }
    }

    @Test
    fun aBookingsRowShowsTheDayOfItsService() {
        val screen = AppRun.open(BookingsListActivity::class.java)
        // The list's row of the seed's booking of 9 May 2024, as the user sees it.
        val day = AppRun.waitFor { screen.window.decorView.textViews().firstOrNull { it.isShown && it.text.startsWith("Service on 09/05/2024") } }
        assertEquals("Service on 09/05/2024", day.text.toString())
    }

    @Test
    fun aBookingJustPaidShowsItsDayAndPriceInItsRow() {
        // A booking paid as the cart pays it: a ticket for one slot, then the service with the client's card.
        val ticket = AppRun.call("POST", "ticket", com.google.gson.JsonParser.parseString("""
            {"professional": "5f0000000000000000000002", "category": "ca0000000000000000000002", "address": "ad0000000000000000000001",
             "startDate": "2030-01-02T00:00:00.000Z", "schedule": [{"day": 2, "startMinutes": 600, "endMinutes": 720}]}""").asJsonObject, AppRun.token())
        AppRun.call("POST", "service", com.google.gson.JsonParser.parseString("""
            {"ticket": "${ticket["data"].asJsonObject["_id"].asString}", "payment": {"type": 0, "card": "cd0000000000000000000001"}}""").asJsonObject, AppRun.token())

        val screen = AppRun.open(BookingsListActivity::class.java)
        val list = screen.binding.statisticsCarousel as WebelLoadingRecyclerView<*>
        val booking = AppRun.waitFor { list.adapter.items.map { it as BookingsRecyclerData }.filter { it.recyclerType == ListRowType.ITEM }
            .map { it.bookingListData }.firstOrNull { !it.id.startsWith("se00000000000000000000") } }
        assertEquals("2030-01-02", java.text.SimpleDateFormat("yyyy-MM-dd").format(booking.serviceDate))
        assertEquals(3000, booking.price.amount)
    }

    @Test
    fun aCancelledBookingReadsRefundedAndAServiceNotPaidIsNotListed() {
        AppRun.call("PUT", "service/se0000000000000000000003/cancel", com.google.gson.JsonObject(), AppRun.token())
        val screen = AppRun.open(BookingsListActivity::class.java)
        AppRun.waitFor { screen.window.decorView.textViews().firstOrNull { it.isShown && it.text.toString() == "Cancelled: refunded" } }
        // The tester's services: one whose card was refused, one cancelled before it was paid.
        val tester = AppRun.call("GET", "service/client/bookings", token = AppRun.tokensOf("tester@example.com")["apiToken"].asString)
        assertEquals(0, tester["data"].asJsonObject["bookings"].asJsonArray.size())
    }
}
