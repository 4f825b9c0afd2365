/*
 * Robolectric tests in which a client hires a budget that a professional sent in their chat.
 * budgetSent acts as the professional through the backend's API to create a ticket and a budget on
 * it, keeps the ticket's id in ticketId, and then signs the client in. openChat opens the chat and
 * waits for the active budget row, hire taps that row's contract button, and cartStarted searches
 * the queue of started intents for the cart. The first test pays and checks the booked service and
 * the chat message on the backend. The second uses a day that has passed and expects a dialog and
 * no cart.
 */
package es.zalvivo.webel.domain.service.budget.cartBudget

import android.content.Intent
import app.booking5.BudgetSummaryPresenter
import app.model.ActivityNavigator
import app.model.MessageType
import chat.BudgetActiveViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A client hires the budget a professional sent in their chat: the budget's cart pays it and books the service. */
@RunWith(RobolectricTestRunner::class)
class CartBudgetActivityTest {
    private val chatId = "ch0000000000000000000001"
    /**
     * Set by budgetSent and read by servicesOfTicket and by the message filter, so budgetSent has
     * to run first in every test.
     */
    private lateinit var ticketId: String

    @Before
    fun start() {
        // The card payment sends the screen's size (its browser details), read from the activity's display.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppRun.startBackend()
    }

    /**
     * The professional's budget for the client, sent from outside the app [daysOn] days from today,
     * 10:00 to 12:00 at 20 € an hour; then the client signs in.
     */
    private fun budgetSent(daysOn: Int) {
        // The professional's API token, so the ticket and the budget are created as the
        // professional, outside the app's own screens.
        val pro = AppRun.tokensOf("pro@example.com")["apiToken"].asString
        // A negative daysOn gives a past day; for example, -1 is yesterday.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysOn) }
        val ticket = JsonObject().apply {
            addProperty("category", "ca0000000000000000000002")
            addProperty("client", "5f0000000000000000000001")
            addProperty("price", 2000)
            addProperty("description", "Limpieza a fondo de cocina y baño")
            // The times are minutes of the day: 600 to 720 is 10:00 to 12:00, which is two hours.
            add("schedule", JsonArray().apply { add(JsonObject().apply { addProperty("day", 0); addProperty("startMinutes", 600); addProperty("endMinutes", 720) }) })
            // Formatting in an English locale keeps the digits ASCII whatever the default locale
            // is.
            addProperty("startDate", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.time))
            addProperty("recurrence", 0)
        }
        ticketId = AppRun.call("POST", "ticket", ticket, pro)["data"].asJsonObject["ticketId"].asString
        AppRun.call("POST", "budget", JsonObject().apply { addProperty("ticket", ticketId); addProperty("description", "Limpieza a fondo de cocina y baño") }, pro)
        // The client signs in only after both calls, so the app runs as the client from here on.
        AppRun.signIn()
    }

    @After
    fun stop() {
        // Clearing the property keeps it from reaching other test classes that run in the same
        // JVM.
        System.clearProperty("robolectric.createActivityContexts")
        StubBackend.stop()
    }

    /** The chat as ActivityNavigator.chatIntent opens it, with its messages loaded. */
    private fun openChat(): ChatActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).chatIntent(chatId = chatId)
        // setup() takes the chat through create, start and resume.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // hire looks for this row, so the chat is returned only once the budget message has
        // loaded.
        AppRun.waitFor { chat.binding.rvMessages.adapter.items.any { (it as? Message)?.type == MessageType.BUDGET_ACTIVE_MESSAGE } }
        return chat
    }

    /** The client's services (as the backend shows each) that hire the budget's ticket. */
    private fun servicesOfTicket(): List<JsonObject> =
        AppRun.call("GET", "service/client", token = AppRun.token())["data"].asJsonObject["results"].asJsonArray
            .map { AppRun.call("GET", "service/" + it.asJsonObject["_id"].asString, token = AppRun.token())["data"].asJsonObject }
            .filter { it["ticket"]?.asJsonObject?.get("ticketId")?.asString == ticketId }

    /** Taps the hire button of the chat's budget row. */
    private fun ChatActivity.hire() {
        // indexOfFirst gives -1 when no row matches; openChat has already waited for one.
        val position = binding.rvMessages.adapter.items.indexOfFirst { (it as? Message)?.type == MessageType.BUDGET_ACTIVE_MESSAGE }
        // The user scrolls to the budget's card, which now lays out all its lines.
        binding.rvMessages.recycler.scrollToPosition(position)
        // A view holder exists only once the scrolled list lays out that position, so waitFor
        // polls until the cast succeeds.
        val row = AppRun.waitFor { binding.rvMessages.recycler.findViewHolderForAdapterPosition(position) as? BudgetActiveViewHolder }
        AppRun.click(row.contractButton)
    }

    /**
     * Each call pulls intents off the queue until it reaches the cart, discarding those before it,
     * and gives null once the queue is empty.
     */
    private fun cartStarted(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == CartBudgetActivity::class.java.name }

    @Test
    fun hiringTheBudgetFromTheChatPaysItAndBooksTheService() {
        budgetSent(10)
        openChat().hire()

        val cart = AppRun.open(CartBudgetActivity::class.java, AppRun.waitFor { cartStarted() })
        val presenter = cart.getPresenter() as BudgetSummaryPresenter
        // The pay button is taken only after the ticket has loaded and the client has a favourite
        // card.
        AppRun.waitFor { presenter.budgetState.ticket }
        val pay = AppRun.waitFor { presenter.getLowerBar()?.button?.takeIf { UserSingleton.user.client.favoriteCard != null } }
        AppRun.settle()
        AppRun.click(pay)

        // Polls the backend until a service that hires the ticket exists.
        val booked = AppRun.waitFor { servicesOfTicket().firstOrNull() }
        assertEquals("5f0000000000000000000002", booked["professional"].asJsonObject["_id"].asString)
        // 20 €/hour for the two hours of the budget.
        assertEquals(4000, booked["total"].asJsonObject["amount"].asInt)
        assertEquals("cd0000000000000000000001", booked["card"].asJsonObject["_id"].asString)
        val message = AppRun.call("GET", "chat/$chatId/message", token = AppRun.token())["data"].asJsonObject["messages"].asJsonArray
            .map { it.asJsonObject }.single { it["ticketId"]?.asString == ticketId }
        // The chat's budget message for the ticket has changed status after the payment.
        assertEquals(1, message["status"].asInt) // OfferStatus ACCEPTED
        // After paying, the cart starts the home screen.
        assertEquals(HomeActivity::class.java.name, AppRun.waitFor { shadowOf(cart).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aBudgetWhoseDayHasPassedCanNoLongerBeHired() {
        budgetSent(-1)
        openChat().hire()

        // A showing dialog, with no cart in the started intents.
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } != null)
        assertNull(cartStarted())
    }
}
