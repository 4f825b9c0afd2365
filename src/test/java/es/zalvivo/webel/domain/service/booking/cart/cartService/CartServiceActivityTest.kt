package es.zalvivo.webel.domain.service.booking.cart.cartService

import api.sync.createTicket
import app.booking3.BookingDraft
import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.AppRun
import es.zalvivo.webel.models.internal.booking.BookingData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The cart of a booking: the client's chosen professional, category and address, priced on a ticket. */
@RunWith(RobolectricTestRunner::class)
class CartServiceActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signInClient()
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun theCartLoadsTheBookingsTicketWithItsPrice() {
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            professional.userID = "5f0000000000000000000002"
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        }
        // The ticket the booking flow makes before it opens the cart, from the same payload.
        val payload = BookingDraft().apply { bookingData = booking }.buildPayload()
        booking.serviceData.ticketID = runBlocking { createTicket(app, payload, false).data as String }

        ActivityNavigator(app).cartServiceIntent(booking)
        val cart = AppRun.open(CartServiceActivity::class.java, shadowOf(app).nextStartedActivity)
        val ticket = AppRun.waitFor { cart.presenter.stateData.ticket.takeIf { it.ticketId.isNotEmpty() } }!!

        assertEquals(booking.serviceData.ticketID, ticket.ticketId)
        assertEquals("ca0000000000000000000002", ticket.categoryId)
        assertEquals(1500, ticket.total!!.amount)
    }
}
