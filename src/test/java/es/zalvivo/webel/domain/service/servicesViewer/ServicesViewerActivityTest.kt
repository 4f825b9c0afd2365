package es.zalvivo.webel.domain.service.servicesViewer

import api.sync.createTicket
import app.booking3.BookingDraft
import app.model.ActivityNavigator
import app.model.BookingStatus
import app.payment.ServiceDetailsPresenter
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.webView.WebViewActivity
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.textViews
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A client opens one of their booked services and sees it. */
@RunWith(RobolectricTestRunner::class)
class ServicesViewerActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun openService(id: String): ServicesViewerActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).servicesViewerIntent(serviceId = id)
        return AppRun.open(ServicesViewerActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theBookedServiceIsLoadedAndShown() {
        val screen = openService("se0000000000000000000001")
        val presenter = screen.getPresenter() as ServiceDetailsPresenter
        val service = AppRun.waitFor { presenter.data.service.takeIf { it.id.isNotEmpty() } }!!
        assertEquals("se0000000000000000000001", service.id)
        assertEquals("ca0000000000000000000002", service.categoryId)
        assertEquals("Limpieza del hogar", presenter.data.category.name)
        assertEquals(BookingStatus.ACCEPTED, service.status)
    }

    @Test
    fun theProfessionalsServicePageOffersToAskItsClient() {
        AppRun.signIn("pro@example.com")
        val screen = openService("se0000000000000000000001")
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == "Ask Lucía Martín something" } }
    }

    @Test
    fun aServiceThatCannotBeHadShowsTheErrorInstead() {
        val screen = openService("se0000000000000000000099")
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog != null)
        assertEquals("", (screen.getPresenter() as ServiceDetailsPresenter).data.service.id)
    }

    @Test
    fun aServicePaidFromItsTicketShowsTheTicketsHours() {
        // A ticket for Monday 10:00 to 12:00 a week ahead, paid as the cart does.
        val app = RuntimeEnvironment.getApplication()
        val monday = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_YEAR, 7)
            while (get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY) add(java.util.Calendar.DAY_OF_YEAR, 1)
        }
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            professional.userID = "5f0000000000000000000002"
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
            serviceData.startDate = monday.time
            // The slot with its day's date, as the booking flow's hours give it.
            serviceData.scheduled = arrayListOf(Schedule(600, 720, 0).apply { date = monday.time })
        }
        val ticket = runBlocking { createTicket(app, BookingDraft().apply { bookingData = booking }.buildPayload(), false).data as String }
        val pay = JsonObject().apply {
            addProperty("ticket", ticket)
            add("payment", JsonObject().apply { addProperty("type", 0); addProperty("card", "cd0000000000000000000001") })
        }
        val id = AppRun.call("POST", "service", pay, AppRun.token())["data"].asJsonObject["serviceId"].asString

        val screen = openService(id)
        val texts = AppRun.waitFor { screen.window.decorView.textViews().map { it.text.toString() }.takeIf { "Start: 10:00" in it } }
        assertTrue(texts.toString(), "End: 12:00" in texts)
    }

    @Test
    fun theCardAskingForANewPaymentSaysWhatItAsks() {
        AppRun.signIn("tester@example.com")
        val screen = openService("se0000000000000000000002")
        val card = AppRun.waitFor { (screen.getPresenter() as ServiceDetailsPresenter).cardViews.filterIsInstance<app.ui2.ValidatePaymentView>().firstOrNull()?.takeIf { it.isShown } }
        assertEquals(listOf("The payment was refused", screen.getString(R.string.validate_payment_card_text), "Validate payment"),
            card.textViews().map { it.text.toString() }.filter { it.isNotEmpty() })
    }

    @Test
    fun aRefusedPaymentValidatedWithTheChallengeCardIsHeldForTheCardholdersCheck() {
        // The validation sends the screen's size, read from the activity's own display.
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            // The tester's booking, whose payment with an expired card was refused.
            AppRun.signIn("tester@example.com")
            val screen = openService("se0000000000000000000002")
            val presenter = screen.getPresenter() as ServiceDetailsPresenter
            AppRun.waitFor { presenter.data.service.needValidation?.enabled == true }

            // The card the tester picks in the validation's card selector: the challenge card.
            presenter.onEvent(Card().apply { id = "cd0000000000000000000003" }, "changeFavoriteCard")
            val check = AppRun.waitFor {
                generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == WebViewActivity::class.java.name }
            }.intent
            val outcome = AppRun.call("GET", "payment/authorized?cartUrl=${check.getStringExtra("token")}", token = AppRun.token())["data"].asJsonObject
            assertEquals(false, outcome["success"].asBoolean)
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }
}
