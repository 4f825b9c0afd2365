/*
 * Robolectric tests of CartServiceActivity against StubBackend. Each test builds a BookingData,
 * creates its ticket with createTicket from BookingDraft's payload, and opens the cart from the
 * intent ActivityNavigator starts. It then drives the pay button, card selector, add-card screen
 * and address map, and checks the backend's bookings, requests and payment outcome through
 * AppRun.call. Helpers poll the presenter's state, the favourite card and the button's enabled
 * state before acting, because the cart fills in asynchronously. startWith restarts the backend
 * from an altered seed.
 */
package es.zalvivo.webel.domain.service.booking.cart.cartService

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payments.adapter.CardSelectorDialog
import com.google.gson.JsonParser
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import api.sync.createTicket
import app.booking3.BookingDraft
import app.booking3.RefreshDirectionsCoroutine
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import app.model.ActivityNavigator
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.webView.WebViewActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.models.internal.booking.BookingData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** The cart of a booking: the client's chosen professional, category and address, priced on a ticket, then paid. */
@RunWith(RobolectricTestRunner::class)
class CartServiceActivityTest {

    /**
     * Runs before every test. The property is set before the backend starts and the client signs
     * in, so every activity opened afterwards is created with it.
     */
    @Before
    fun start() {
        // The card payment sends the screen's size (its browser details), read from the activity's
        // display, which Robolectric gives activities only with their own contexts.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppRun.startBackend()
        AppRun.signIn()
    }

    /**
     * System properties are JVM-wide, so the property is cleared here to keep it from reaching
     * later test classes run in the same JVM.
     */
    @After
    fun stop() {
        System.clearProperty("robolectric.createActivityContexts")
        StubBackend.stop()
    }

    /** The booking as the booking flow hands it to the cart: professional, category, address and its ticket. */
    private fun openCart(pro: String = "5f0000000000000000000002", fromHires: Boolean = false): CartServiceActivity {
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            professional.userID = pro
            // The !! throws NullPointerException if the signed-in client has no favourite address,
            // and the test fails before the cart opens.
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        }
        // The ticket the booking flow makes before it opens the cart, from the same payload.
        val payload = BookingDraft().apply { bookingData = booking }.buildPayload()
        // runBlocking waits for the ticket to exist before the intent is built. The cast to String
        // throws if the call's data is anything else.
        booking.serviceData.ticketID = runBlocking { createTicket(app, payload, false).data as String }

        // The navigator starts the activity on the application, and Robolectric records that
        // start. nextStartedActivity then takes the recorded intent, so the navigator call must
        // come first or the read yields null. fromHires is passed on as isEditable.
        ActivityNavigator(app).cartServiceIntent(booking, isEditable = fromHires)
        return AppRun.open(CartServiceActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * A depth-first search of the view tree for the first WebelLowerBar. It returns null when the
     * tree has none.
     */
    private fun View.lowerBar(): WebelLowerBar? = this as? WebelLowerBar
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).lowerBar() } }

    /** The cart laid out with its ticket (SubmitBookingFlow's last step replaces the loading views). */
    private fun laidOut(cart: CartServiceActivity) = AppRun.waitFor { cart.presenter.stateData.busy }

    /** The cart's pay button once the cart is laid out, the favourite card known and the button out of its loading state. */
    private fun payButton(cart: CartServiceActivity): WebelMainButton {
        laidOut(cart)
        // Polls until the lower bar has a button, the client's favouriteCard is set, and the
        // button's parent is enabled. A click before that would hit the loading state.
        return AppRun.waitFor { cart.window.decorView.lowerBar()?.button?.takeIf { UserSingleton.user.client.favoriteCard != null && it.binding.parent.isEnabled } }
    }

    /**
     * The client's bookings on the backend. Tests compare its size before and after paying.
     */
    private fun bookings(): List<JsonObject> =
        AppRun.call("GET", "service/client/bookings", token = AppRun.token())["data"].asJsonObject["bookings"].asJsonArray.map { it.asJsonObject }

    /** The seed with [change] made to it as the backend's store, the client signed in again. */
    private fun startWith(change: (JsonObject) -> Unit) {
        // change edits the seed before the new backend starts. The client signs in again against
        // that backend.
        AppRun.startBackend(change)
        AppRun.signIn()
    }

    private fun bookedCard(): String {
        // Treats the last booking in the list as the newest one, which depends on the backend's
        // ordering.
        val booked = AppRun.call("GET", "service/${bookings().last()["_id"].asString}", token = AppRun.token())
        return booked["data"].asJsonObject["card"].asJsonObject["_id"].asString
    }

    @Test
    fun theCardChosenInTheSelectorPaysTheBooking() {
        // A second card for the seed, whose alias ends in 1111. That suffix is what the selector
        // row and the card view are matched on.
        startWith { it.getAsJsonArray("cards").add(JsonParser.parseString("""
            {"_id": "cd0000000000000000000002", "user": "5f0000000000000000000001", "alias": "5300XXXXXXXX1111",
             "expirationDate": "1230", "cardProvider": "MASTERCARD", "active": true}""")) }
        val before = bookings().size
        val cart = openCart()
        val methods = AppRun.waitFor { cart.presenter.getCardView()?.takeIf { !it.isEmpty } }
        // txtEdit opens the card selector, which the fragment manager holds under the tag
        // "cardSelectorFragmentDialog".
        AppRun.click(methods.findViewById<View>(R.id.txtEdit)!!)
        val selector = AppRun.waitFor { cart.supportFragmentManager.findFragmentByTag("cardSelectorFragmentDialog") as CardSelectorDialog? }
        AppRun.settle()
        val rows = selector.binding!!.g as RecyclerView
        // Picks the first child row with a text view ending in "1111". waitFor retries until the
        // rows are laid out.
        val row = AppRun.waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { r -> r.textViews().any { it.text.endsWith("1111") } } }
        AppRun.click(row)

        // Waits until the cart's card view shows the picked card, so the payment below uses it.
        AppRun.waitFor { methods.findViewById<TextView>(R.id.txtCardNumber)!!.text.endsWith("1111") }
        AppRun.click(AppRun.waitFor { cart.window.decorView.lowerBar()?.button })
        AppRun.waitFor { bookings().size > before }
        // The booking carries the picked card, not the seed's cd0000000000000000000001.
        assertEquals("cd0000000000000000000002", bookedCard())
    }

    @Test
    fun theCartLoadsTheBookingsTicketWithItsPrice() {
        val cart = openCart()
        // ticketId stays empty until the ticket has loaded, so the wait ends only once it is
        // filled.
        val ticket = AppRun.waitFor { cart.presenter.stateData.ticket.takeIf { it.ticketId.isNotEmpty() } }

        assertEquals(cart.presenter.stateData.bookingData.serviceData.ticketID, ticket.ticketId)
        assertEquals("ca0000000000000000000002", ticket.categoryId)
        // An amount of 1500 is the "15.00 €" the ticket view shows in the other tests: 1500 / 100
        // = 15.00.
        assertEquals(1500, ticket.total!!.amount)
    }

    /** The commission on a ticket (Ticket.level) is the professional's: the client's cart shows no commission line. */
    @Test
    fun theCartShowsTheClientNoCommissionLine() {
        val cart = openCart()
        // Polls until the ticket view shows the price, so the view is filled before the check.
        val ticket = AppRun.waitFor { cart.presenter.getTicketView()?.takeIf { v -> v.textViews().any { it.isShown && it.text == "15.00 €" } } }
        val shown = ticket.textViews().filter { it.isShown }.map { it.text.toString() }
        // No shown line starts with "New client".
        assertTrue(shown.toString(), shown.none { it.startsWith("New client") })
    }

    @Test
    fun payingFromTheCartBooksTheServiceWithTheClientsCard() {
        val before = bookings().size
        val cart = openCart()
        val pay = payButton(cart)

        AppRun.click(pay)
        // Polls the backend until a new booking appears.
        AppRun.waitFor { bookings().size > before }

        val id = bookings().last()["_id"].asString
        val booked = AppRun.call("GET", "service/$id", token = AppRun.token())["data"].asJsonObject
        assertEquals("5f0000000000000000000002", booked["professional"].asJsonObject["_id"].asString)
        assertEquals("ca0000000000000000000002", booked["category"].asString)
        assertEquals(1500, booked["total"].asJsonObject["amount"].asInt)
        assertEquals("cd0000000000000000000001", booked["card"].asJsonObject["_id"].asString)
        // After payment the cart starts HomeActivity. waitFor polls until a started intent is
        // recorded.
        assertEquals(HomeActivity::class.java.name, AppRun.waitFor { shadowOf(cart).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aTicketTheBackendRefusesShowsTheErrorAndBooksNothing() {
        val before = bookings().size
        val cart = openCart()
        // The button is made ready first, so the unknown professional set next affects only the
        // ticket that paying creates.
        val pay = payButton(cart)
        // The professional is gone by the time the client pays: the new ticket is refused.
        cart.presenter.stateData.bookingData.professional.userID = "5f0000000000000000000099"

        AppRun.click(pay)
        // The refusal shows as a dialog that is currently showing.
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } != null)
        // The booking count is unchanged and the cart stays open for another try.
        assertEquals(before, bookings().size)
        assertFalse(cart.isFinishing)
    }

    /** After the refused ticket's error the pay button leaves its loading state, so the client can pay again. */
    @Test
    fun aTicketTheBackendRefusesLeavesThePayButtonToTryAgain() {
        val cart = openCart()
        val pay = payButton(cart)
        cart.presenter.stateData.bookingData.professional.userID = "5f0000000000000000000099"

        AppRun.click(pay)
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // takeIf turns false into null, so waitFor keeps polling until the button is enabled
        // again.
        AppRun.waitFor { pay.binding.parent.isEnabled.takeIf { it } }
    }

    @Test
    fun payingABookingFromTheHiresHandsItsNewRequestBack() {
        // fromHires opens the cart with isEditable set to true.
        val cart = openCart(fromHires = true)
        val pay = payButton(cart)

        AppRun.click(pay)
        AppRun.waitFor { cart.isFinishing }
        // The cart finishes with a "requestId" extra. The request it names must point at the
        // newest booking through serviceId.
        val requestId = shadowOf(cart).resultIntent.getStringExtra("requestId")!!
        val request = AppRun.call("GET", "request/$requestId", token = AppRun.token())["data"].asJsonObject
        assertEquals(bookings().last()["_id"].asString, request["serviceId"].asString)
    }

    @Test
    fun aCardNoLongerTheClientsIsRefusedAndNothingIsBooked() {
        val before = bookings().size
        val cart = openCart()
        val pay = payButton(cart)
        // The client removed the card on another device after the cart showed it.
        AppRun.call("DELETE", "mangopay/card/cd0000000000000000000001", token = AppRun.token())

        AppRun.click(pay)
        // The refusal message is read from resources, so the check holds in any locale the test
        // runs in.
        val invalid = RuntimeEnvironment.getApplication().getString(R.string.payment_method_invalid)
        AppRun.waitFor { invalid in latestDialogTexts() }
        assertEquals(before, bookings().size)
    }

    @Test
    fun payingWithTheChallengeCardOpensItsSecurityCheckAndTheBackendHoldsThePayment() {
        // The client's one card is the provider's challenge card, added as the add card screen does.
        AppRun.call("DELETE", "mangopay/card/cd0000000000000000000001", token = AppRun.token())
        // The card is added through AddCardActivity's own fields and save button. The activity
        // finishing marks the save as done.
        val add = AppRun.open(AddCardActivity::class.java)
        add.binding.wtilCardNumber.setText("4970105181818183")
        add.binding.wtilExpiryDate.setText("1131")
        add.binding.wtilCvvCard.setText("123")
        AppRun.click(add.binding.wlbSave)
        AppRun.waitFor { add.isFinishing }

        // With the seed's card deleted, the cart pays with the card just added.
        val cart = openCart()
        val pay = payButton(cart)
        AppRun.click(pay)

        // Drains the for-result starts until one targets WebViewActivity. generateSequence stops
        // at the first null, so waitFor retries while none has started yet.
        val check = AppRun.waitFor {
            generateSequence { shadowOf(cart).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == WebViewActivity::class.java.name }
        }.intent
        assertTrue(check.getStringExtra("url")!!.isNotEmpty())
        // The web view's "token" extra is the cartUrl key that payment/authorized is queried with.
        val token = check.getStringExtra("token")!!
        val outcome = AppRun.call("GET", "payment/authorized?cartUrl=$token", token = AppRun.token())["data"].asJsonObject
        // The security check is never completed in the web view, and the backend reports success
        // as false.
        assertEquals(false, outcome["success"].asBoolean)
    }

    @Test
    fun aCardAddedFromTheCartKeepsTheTicketsPriceShown() {
        // No card yet: the cart's button adds one.
        AppRun.call("DELETE", "mangopay/card/cd0000000000000000000001", token = AppRun.token())
        val cart = openCart()
        laidOut(cart)
        // With no card, only the enabled state is awaited. The favourite-card condition of
        // payButton could never be met here.
        AppRun.click(AppRun.waitFor { cart.window.decorView.lowerBar()?.button?.takeIf { it.binding.parent.isEnabled } })
        val adding = AppRun.waitFor { shadowOf(cart).nextStartedActivityForResult }
        // Opening AddCardActivity with the cart's own for-result intent ties the saved card to
        // that request.
        val add = AppRun.open(AddCardActivity::class.java, adding.intent)
        add.binding.wtilCardNumber.setText("4111111111111111")
        add.binding.wtilExpiryDate.setText("1230")
        add.binding.wtilCvvCard.setText("123")
        AppRun.click(add.binding.wlbSave)
        AppRun.waitFor { add.isFinishing }
        // Robolectric does not pass the finished activity's result back by itself, so RESULT_OK
        // with no data is delivered to the cart here.
        shadowOf(cart).receiveResult(adding.intent, android.app.Activity.RESULT_OK, null)

        AppRun.waitFor { cart.presenter.getCardView()?.takeIf { !it.isEmpty } }
        // The price must still be shown after the card view refills.
        AppRun.waitFor { cart.presenter.getTicketView()?.textViews()?.firstOrNull { it.isShown && it.text == "15.00 €" } }
    }

    /** The address card's map, once ready, is the one the card hands on (getGoogleMap) to be reused. */
    @Test
    fun theAddressCardKeepsItsMapOnceReady() {
        val cart = openCart()
        laidOut(cart)
        // The address card is found among the presenter's cardViews.
        val card = AppRun.waitFor { cart.presenter.cardViews.filterIsInstance<WebelServiceDirection>().firstOrNull() }
        val fragment = AppRun.waitFor { cart.supportFragmentManager.fragments.filterIsInstance<SupportMapFragment>().firstOrNull() }
        var map: GoogleMap? = null
        // The callback stores the fragment's map. waitFor below polls until it is set.
        fragment.getMapAsync { map = it }

        // assertSame checks identity: the card hands on the very map the fragment produced.
        assertSame(AppRun.waitFor { map }, AppRun.waitFor { card.getGoogleMap() })
    }

    /** The cart's refresh draws its address card again (RefreshDirectionsCoroutine): the card keeps its one map. */
    @Test
    fun theAddressCardDrawnAgainKeepsOneMap() {
        val cart = openCart()
        laidOut(cart)
        // The first map fragment exists and has settled before the refresh, so any second fragment
        // would show up in the count.
        AppRun.waitFor { cart.supportFragmentManager.fragments.filterIsInstance<SupportMapFragment>().firstOrNull() }
        AppRun.settle()

        // The refresh is invoked directly on the presenter, not through the screen.
        RefreshDirectionsCoroutine(cart.presenter).invoke()
        AppRun.settle()

        // Exactly one map fragment remains after the redraw.
        assertEquals(1, cart.supportFragmentManager.fragments.filterIsInstance<SupportMapFragment>().size)
    }
}
