/*
 * Opens ServicesViewerActivity for seeded or newly paid services under several accounts. It checks
 * what ServiceDetailsPresenter loads and the texts the screen shows. New services come from
 * payMondayTicket, which builds a booking, creates its ticket and pays it through the backend. The
 * payment-validation tests share validatingTheRefusedBookingWith, which sets Robolectric's
 * createActivityContexts property while it runs and clears it afterwards. The challenge card's
 * check is then followed through the secure page, the web view and the authorization screen.
 * Before each test the backend starts and a client signs in; after each test the backend stops.
 */
package es.zalvivo.webel.domain.service.servicesViewer

import api.sync.createTicket
import app.booking3.BookingDraft
import app.dimens.UiUtils
import app.dimens.submitBrowserInfo
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.BookingStatus
import app.payment.ServiceDetailsPresenter
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.webView.WebViewActivity
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.models.User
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

    /**
     * servicesViewerIntent only records the start; the activity is opened from the shadow's next
     * started intent.
     */
    private fun openService(id: String): ServicesViewerActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).servicesViewerIntent(serviceId = id)
        return AppRun.open(ServicesViewerActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /** The service's page as its professional sees it, in professional mode. */
    private fun openAsProfessional(id: String): ServicesViewerActivity {
        // Both the professional's sign-in and the Professional register source are set before
        // openService, so the screen opens in professional mode.
        AppRun.signIn("pro@example.com")
        AppPreferences.setRegisterSource(RuntimeEnvironment.getApplication(), User.RegisterSource.Professional)
        return openService(id)
    }

    @Test
    fun theBookedServiceIsLoadedAndShown() {
        val screen = openService("se0000000000000000000001")
        val presenter = screen.getPresenter() as ServiceDetailsPresenter
        // The presenter's service starts with an empty id; waitFor polls until the loaded one has
        // an id.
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
        // With the professional signed in, the screen offers to ask the client, naming them.
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == "Ask Lucía Martín something" } }
    }

    /** His commission on the service's ticket, by his listing's level: Lucía booked him before, so a returning client's 15% of 45.00 €. */
    @Test
    fun theProfessionalsServicePageShowsHisCommission() {
        AppRun.signIn("pro@example.com")
        val screen = openService("se0000000000000000000001")
        // 15% of 45.00 € is 6.75 €.
        AppRun.waitFor { screen.window.decorView.textViews().any { it.isShown && it.text.toString() == "Returning client: 6.75 €" } }
    }

    @Test
    fun theProfessionalsServicePageShowsTheStreetOnce() {
        val screen = openAsProfessional("se0000000000000000000001")
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == "Calle Mayor, 1" } }
    }

    @Test
    fun theProfessionalsServicePageLinksTheGuideInItsSentence() {
        val screen = openAsProfessional("se0000000000000000000001")
        AppRun.waitFor { screen.window.decorView.textViews().any { it.text.toString() == "Check out our guide How to offer a good service." } }
    }

    @Test
    fun aServiceThatCannotBeHadShowsTheErrorInstead() {
        val screen = openService("se0000000000000000000099")
        // The backend does not know this id, so the load fails and an error dialog shows.
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog != null)
        // The presenter's service keeps the empty id it had before loading.
        assertEquals("", (screen.getPresenter() as ServiceDetailsPresenter).data.service.id)
    }

    /** The call button asks the backend for the professional's phone under a loading; when it cannot be had, the loading ends. */
    @Test
    fun aPhoneThatCannotBeHadEndsTheLoading() {
        val screen = openService("se0000000000000000000001")
        val presenter = screen.getPresenter() as ServiceDetailsPresenter
        AppRun.waitFor { presenter.data.service.takeIf { it.id.isNotEmpty() } }
        // The card whose button asks for the professional's phone.
        val chat = AppRun.waitFor { presenter.cardViews.filterIsInstance<app.ui2.CreateChatView>().firstOrNull() }
        // Waits for the screen's own loading dialog to close, so the check after the click sees
        // only the call's dialog.
        AppRun.waitFor { !screen.hasDialog() }
        // The backend no longer knows the service, so it refuses its phone.
        presenter.data.service.id = "se0000000000000000000099"
        AppRun.click(chat.binding.j as es.zalvivo.webel.components.WebelMainButton)
        // The click shows the loading at once; the next wait checks that the LoadingFragment goes
        // away after the refusal.
        assertTrue(screen.hasDialog())
        AppRun.waitFor { screen.supportFragmentManager.fragments.none { it is app.changelog.LoadingFragment } }
    }

    /** A ticket for Monday 10:00 to 12:00 a week ahead, paid as the cart does (with the client's note, if any); answers the service. */
    private fun payMondayTicket(note: String? = null): String {
        val app = RuntimeEnvironment.getApplication()
        // The date moves a week ahead and then day by day to a Monday, so the Monday is 7 to 13
        // days away and never in the past.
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
        // createTicket suspends, so runBlocking waits for it; the answer's data is the ticket
        // string sent to the payment below.
        val ticket = runBlocking { createTicket(app, BookingDraft().apply { bookingData = booking }.buildPayload(), false).data as String }
        val pay = JsonObject().apply {
            addProperty("ticket", ticket)
            add("payment", JsonObject().apply { addProperty("type", 0); addProperty("card", "cd0000000000000000000001") })
            // The description is added only when a note is given, and the screen shows it as the
            // service's note.
            note?.let { addProperty("description", it) }
        }
        // The paid service's id, which the tests open.
        return AppRun.call("POST", "service", pay, AppRun.token())["data"].asJsonObject["serviceId"].asString
    }

    @Test
    fun aServicePaidFromItsTicketShowsTheTicketsHours() {
        val screen = openService(payMondayTicket())
        // Waits for the start time; the end time must then be among the same texts.
        val texts = AppRun.waitFor { screen.window.decorView.textViews().map { it.text.toString() }.takeIf { "Start: 10:00" in it } }
        assertTrue(texts.toString(), "End: 12:00" in texts)
    }

    @Test
    fun aServicePaidWithANoteShowsTheNote() {
        val screen = openService(payMondayTicket("Cada semana: cocina y baños"))
        AppRun.waitFor { screen.window.decorView.textViews().any { it.isShown && it.text.toString() == "Cada semana: cocina y baños" } }
    }

    @Test
    fun theCardAskingForANewPaymentSaysWhatItAsks() {
        AppRun.signIn("tester@example.com")
        val screen = openService("se0000000000000000000002")
        // Polls until a ValidatePaymentView exists and is shown.
        val card = AppRun.waitFor { (screen.getPresenter() as ServiceDetailsPresenter).cardViews.filterIsInstance<app.ui2.ValidatePaymentView>().firstOrNull()?.takeIf { it.isShown } }
        // Non-empty texts in layout order: title, body from the string resource, and button.
        assertEquals(listOf("The payment was refused", screen.getString(R.string.validate_payment_card_text), "Validate payment"),
            card.textViews().map { it.text.toString() }.filter { it.isNotEmpty() })
    }

    @Test
    fun theBookingAwaitingANewPaymentShowsItsPrice() {
        AppRun.signIn("tester@example.com")
        val screen = openService("se0000000000000000000002")
        // Its ticket's card: the price under "Price of service", not the title alone.
        val total = AppRun.waitFor { (screen.getPresenter() as ServiceDetailsPresenter).cardViews.filterIsInstance<WebelTicket>().firstOrNull()?.binding?.txtTotalText?.takeIf { it.isShown } }
        assertEquals("30.00 €", total.text.toString())
    }

    /** The tester's booking, whose payment with an expired card was refused, validated with the card picked in the validation's card selector. */
    private fun <T> validatingTheRefusedBookingWith(card: String, then: (ServicesViewerActivity) -> T): T {
        // The validation sends the screen's size, read from the activity's own display.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The finally clears the property even when waiting or the then block throws, so later
        // tests in the same JVM don't inherit it.
        try {
            AppRun.signIn("tester@example.com")
            val screen = openService("se0000000000000000000002")
            val presenter = screen.getPresenter() as ServiceDetailsPresenter
            // The service offers its validation: the card's button says so.
            AppRun.waitFor { presenter.data.service.needValidation?.enabled == true && screen.window.decorView.textViews().any { it.isShown && it.text.toString() == "Validate payment" } }
            // Sending the presenter the changeFavoriteCard event with a card of this id picks that
            // card, and the validation then runs with it.
            presenter.onEvent(Card().apply { id = card }, "changeFavoriteCard")
            // then runs inside the try, so the property is still set while it waits.
            return then(screen)
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /** The card's security check the validation opens (the web view's intent), with the challenge card. */
    private fun theChallengeCardsCheck() = validatingTheRefusedBookingWith("cd0000000000000000000003") { screen ->
        AppRun.waitFor {
            // Drains the intents started for a result until the web view's.
            generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == WebViewActivity::class.java.name }
        }.intent
    }

    @Test
    fun aRefusedPaymentValidatedWithTheChallengeCardIsHeldForTheCardholdersCheck() {
        val check = theChallengeCardsCheck()
        // The check's token extra goes in as cartUrl; before the cardholder confirms, the backend
        // reports success false.
        val outcome = AppRun.call("GET", "payment/authorized?cartUrl=${check.getStringExtra("token")}", token = AppRun.token())["data"].asJsonObject
        assertEquals(false, outcome["success"].asBoolean)
    }

    @Test
    fun theCardholderConfirmsThePaymentOnTheSecurePageAndTheAppShowsItAccepted() {
        val check = theChallengeCardsCheck()
        // The page the web view loads, its Confirm answer followed as a browser does: it sends the browser to the app's return link.
        val http = okhttp3.OkHttpClient.Builder().followRedirects(false).build()
        val page = http.newCall(okhttp3.Request.Builder().url(check.getStringExtra("url")!!).build()).execute().use { it.body!!.string() }
        // The first link in the page whose path contains /confirm.
        val confirm = Regex("href=\"([^\"]*/confirm[^\"]*)\"").find(page)!!.groupValues[1]
        // The link is joined to AppRun.BASE without its leading slash; Location is the app's
        // return link.
        val back = http.newCall(okhttp3.Request.Builder().url(AppRun.BASE + confirm.trimStart('/')).build()).execute().use { it.header("Location")!! }
        val web = AppRun.open(WebViewActivity::class.java, check)
        // Calls the web view client's override directly with a redirect request for the return
        // link, as the WebView would; the client must then finish the web view.
        shadowOf(web.binding.webview).webViewClient.shouldOverrideUrlLoading(web.binding.webview, object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(back)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(web.isFinishing)
        // The authorization screen opened next must reach the accepted title.
        val screen = AppRun.open(CheckPaymentAuthorizationActivity::class.java)
        AppRun.waitFor { screen.binding.txtTitle.text.toString() == screen.getString(R.string.check_payment_authorization_accepted_title) }
    }

    @Test
    fun theExpiredCardIsRefusedForItsExpiry() {
        // Waits for the first non-empty dialog texts; one of them must name the expiry.
        val texts = validatingTheRefusedBookingWith("cd0000000000000000000004") { AppRun.waitFor { latestDialogTexts().takeIf { it.isNotEmpty() } } }
        assertTrue(texts.toString(), texts.any { "This card has expired" in it })
    }

    @Test
    fun aPaidServiceValidatedAgainIsNotChargedAgain() {
        // What the client's authorized payments hold for the professional.
        val pending = { AppRun.call("GET", "mangopay/balance", token = AppRun.tokensOf("pro@example.com")["apiToken"].asString)["data"].asJsonObject["balance"].asJsonObject["pending"].asInt }
        val before = pending()
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            // A bare Activity hosts submitBrowserInfo, which takes an activity and reads its
            // display.
            val host = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            // The client's coming service, paid with its card, validated three times.
            runBlocking { repeat(3) { UiUtils.submitBrowserInfo(host, host, "se0000000000000000000003", null, true) } }
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        assertEquals(before, pending())
    }

    @Test
    fun theProfessionalsHeaderOpensTheListingTheServiceWasBookedFrom() {
        val screen = openService("se0000000000000000000001")
        val name = AppRun.waitFor { screen.window.decorView.textViews().firstOrNull { it.isShown && it.text.toString() == "Javier Ruiz" } }
        // Walks up the view tree from the name to the first ancestor with a click listener, the
        // header, and clicks it.
        AppRun.click(generateSequence<android.view.View>(name) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })
        // nextScreen opens the activity that the click started.
        val listing: ListingViewerActivity = AppRun.nextScreen(screen)
        AppRun.waitFor { listing.window.decorView.textViews().any { it.text.toString() == "Limpieza a fondo de pisos y oficinas." } }
    }
}
