package es.zalvivo.webel.domain.service.booking.cart.cartLead

import android.view.View
import android.view.ViewGroup
import api.sync.createTicket
import app.booking3.BookingDraft
import app.model.ActivityNavigator
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.booking.BookingData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client asks for professionals: the lead's summary, sent as a request the professionals can apply to. */
@RunWith(RobolectricTestRunner::class)
class CartLeadActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The booking as the old booking flow hands it to the lead's cart: category, address and its ticket. */
    private fun openLead(): CartLeadActivity {
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        }
        val payload = BookingDraft().apply { bookingData = booking }.buildPayload()
        booking.serviceData.ticketID = runBlocking { createTicket(app, payload, false).data as String }

        ActivityNavigator(app).cartLeadIntent(booking)
        return AppRun.open(CartLeadActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    private fun View.lowerBar(): WebelLowerBar? = this as? WebelLowerBar
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).lowerBar() } }

    private fun requests(): List<JsonObject> =
        AppRun.call("GET", "request", token = AppRun.token())["data"].asJsonObject["requestList"].asJsonArray.map { it.asJsonObject }

    @Test
    fun sendingTheSummaryCreatesTheRequest() {
        val lead = openLead()
        val before = requests().map { it["_id"].asString }
        AppRun.click(lead.window.decorView.lowerBar()!!.button!!)
        val created = AppRun.waitFor { requests().map { it["_id"].asString }.minus(before.toSet()).singleOrNull() }
        // The client is now searching professionals for the category under the new request (the app
        // records it once the backend's answer reaches the main thread, after the store holds it).
        val searching = AppRun.waitFor { UserSingleton.user.client.searchingProfessional.singleOrNull { it.requestId == created } }
        assertEquals("ca0000000000000000000002", searching.categoryId)
    }

    @Test
    fun leadWithoutBookingGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        val lead = AppRun.open(CartLeadActivity::class.java, android.content.Intent(app, CartLeadActivity::class.java))
        assertTrue(lead.isFinishing)
    }
}
