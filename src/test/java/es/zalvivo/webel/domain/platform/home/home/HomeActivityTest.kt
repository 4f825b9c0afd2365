/*
 * Drives HomeActivity under Robolectric against a stub backend that is started before each test
 * and stopped after it. Most tests sign a seeded user in and change the backend's data through
 * direct API calls made with that user's token. Only then do they open home, so the screen loads
 * the prepared state. Tabs are switched either by clicking a bottom navigation item or by setting
 * its selectedItemId. Each check waits on the view, fragment or started intent it needs.
 * UserSingleton and the other singletons keep their values between tests, so a test that needs no
 * user clears the user itself.
 */
package es.zalvivo.webel.domain.platform.home.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.ActivityNavigator
import androidx.core.view.children
import app.model.AppPreferences
import app.model.HomeDestination
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import org.robolectric.Shadows.shadowOf
import app.webel.util.ProfileRepository
import kotlinx.coroutines.runBlocking
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.R
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.internal.request.SimpleRequest
import es.zalvivo.webel.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/**
 * Home after sign-in: every tab of the user's mode opens its fragment, which loads its data; the
 * profile tab signs off and switches to the other mode.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Runs before every test, so the backend is up for the calls each test makes, such as booking,
     * cancelling or registering.
     */
    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Home as the splash opens it (its navigator's homeIntent), in the given mode, once the
     * splash has loaded what it loads before (the professional's listings).
     */
    private fun home(source: User.RegisterSource?): HomeActivity = AppRun.open(HomeActivity::class.java, homeIntent(source))

    /**
     * The schedule load runs to completion inside runBlocking before homeIntent is called, so the
     * intent is built from whatever state that load left, as it would be on the splash.
     */
    private fun homeIntent(source: User.RegisterSource?): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        runBlocking { ProfileRepository.loadProfessionalSchedule(splash, true) }
        // skipLaunch is set before homeIntent is asked for. homeIntent returns a nullable Intent,
        // and the !! fails the test at once if no intent comes back for this source.
        val intent = ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent(source)!!
        // The splash is finished once its intent is taken, so only home stays open from here on.
        splash.finish()
        return intent
    }

    /** Each tab, tapped in turn, opens its screen, which shows [Triple.third] among its words. */
    private fun walkTabs(home: HomeActivity, tabs: List<Triple<Int, String, String>>) {
        // Tabs are visited in list order, and each one's screen and text are waited on before the
        // next click. A list of five tabs therefore makes five click, fragment and text rounds.
        for ((id, fragment, text) in tabs) {
            AppRun.click(home.findViewById<View>(id)!!)
            // The fragment is matched by its class's simple name, not its type, and it must also
            // be resumed. A fragment with another name, or one that is not yet resumed, is not
            // accepted.
            val screen = AppRun.waitFor { home.currentFragment()?.takeIf { it.javaClass.simpleName == fragment && it.isResumed } }
            // Only a shown TextView whose whole text equals the expected string counts, so a
            // partial match or a hidden view does not end the wait.
            AppRun.waitFor { screen.requireView().textViews().firstOrNull { it.isShown && it.text.toString() == text } }
        }
    }

    /**
     * With no source passed, a signed-in client gets the client tabs. Each expected text is seed
     * data, for example the favourites folder "Limpieza del hogar" and the client's address "Calle
     * Mayor, 1" on the search tab.
     */
    @Test
    fun aClientSwitchesEveryTab() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        walkTabs(home, listOf(
            Triple(R.id.favoritesClientFragment, "FavoritesFragment", "Limpieza del hogar"),
            Triple(R.id.serviceClientFragment, "ServiceClientFragment", "Upcoming"),
            Triple(R.id.messagingFragment, "MessagingFragment", "Chats"),
            Triple(R.id.profileClientFragment, "ProfileClientFragment", "View profile"),
            Triple(R.id.searchClientFragment, "SearchClientFragment", "Calle Mayor, 1"),
        ))
    }

    /**
     * onlineWithListings is called after sign-in and before home opens, in the same order as in
     * the other professional tests in this class.
     */
    @Test
    fun aProfessionalSwitchesEveryTab() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        walkTabs(home, listOf(
            Triple(R.id.requestProfessionalFragment, "RequestProfessionalFragment", "Received"),
            Triple(R.id.messageProfessionalFragment, "MessageFragment", "Lucía Martín"),
            Triple(R.id.alertProfessionalFragment, "AlertFragment", "Nueva solicitud de Lucía"),
            Triple(R.id.profileProfessionalFragment, "ProfileProfessionalFragment", "Ruiz"),
            Triple(R.id.calendarProfessionalFragment, "CalendarProfessionalFragment", "Add event"),
        ))
    }

    /**
     * Same sign-in as the tab walk above, but the Requests tab must show its empty-state string.
     * The string is read from resources through home, so the expected text matches whatever the
     * app resolves it to.
     */
    @Test
    fun aProfessionalWithNoRequestsSeesTheRequestsEmptyText() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        walkTabs(home, listOf(Triple(R.id.requestProfessionalFragment, "RequestProfessionalFragment",
            home.getString(R.string.when_client_request_hire_will_appear))))
    }

    @Test
    fun aProfessionalWithNoListingSeesTheRequestsAndAlertsEmptyWords() {
        // The client has signed up as a professional too, with no listing yet; her next start loads both
        AppRun.signIn("client@example.com")
        // The token from the first sign-in authorises the registration. The body's only field is a
        // seeded city id.
        AppRun.call("POST", "professional/register", JsonObject().apply { addProperty("city", "ci0000000000000000000001") }, AppRun.token())
        AppRun.signIn("client@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        walkTabs(home, listOf(
            Triple(R.id.requestProfessionalFragment, "RequestProfessionalFragment", home.getString(R.string.request_services_here)),
            Triple(R.id.alertProfessionalFragment, "AlertFragment", home.getString(R.string.will_send_notifications)),
        ))
    }

    @Test
    fun aGuestsServicesMessagesAndProfileTabsSpeakOfTheirOwn() {
        // No one signed in: the user an earlier test signed in is forgotten (the singleton outlives a test)
        UserSingleton.clearUser()
        // With no user signed in, home(null) opens the client tabs, and each tab must show its
        // guest text rather than data.
        val home = home(null)
        walkTabs(home, listOf(
            Triple(R.id.serviceClientFragment, "ServiceClientFragment", home.getString(R.string.contracted_services_appear)),
            Triple(R.id.messagingFragment, "MessagingFragment", home.getString(R.string.messages_professional_appear)),
            Triple(R.id.profileClientFragment, "ProfileClientFragment", home.getString(R.string.see_information_your_profile))))
    }

    @Test
    fun aClientWithNoFavouritesSeesTheFavouritesEmptyText() {
        AppRun.signIn("tester@example.com")
        val home = home(null)
        walkTabs(home, listOf(Triple(R.id.favoritesClientFragment, "FavoritesFragment",
            home.getString(R.string.favorites_navbar_subtitle_empty_state))))
    }

    @Test
    fun aProfessionalsAlertsTabListsTheAlerts() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        AppRun.click(home.findViewById<View>(R.id.alertProfessionalFragment)!!)
        // rvAlerts is looked up across the whole activity, so this waits until the alerts fragment
        // has inflated its list.
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvAlerts) }
        // startsWith lets the row's text carry more after the name, unlike the exact match in
        // walkTabs.
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text.startsWith("Nueva solicitud de Lucía") } }
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun theClientsAddressOpensTheAddressSheetWithItsRows() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        // clDirection is waited for before the click, since it may not exist until the search tab
        // has laid out.
        AppRun.click(AppRun.waitFor { home.findViewById<View>(R.id.clDirection) })
        // settle is called so the sheet's dialog shows and its list lays out before
        // getLatestDialog reads it.
        AppRun.settle()
        // The client's address and the add button, both laid out.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvAddresses)!!
        assertEquals(2, rows.childCount)
        // Blank and hidden TextViews are dropped. The address row gives two texts (street, then
        // postcode and city) and the button gives one, three in all and in that order.
        assertEquals(listOf("Calle Mayor, 1", "28013, Madrid", "+ Add address"), rows.textViews().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() })
    }

    @Test
    fun aClientsServicesTabListsTheirService() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        // Setting selectedItemId switches the tab as a tap would, without needing the item's view.
        home.binding.navigation.selectedItemId = R.id.serviceClientFragment
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvService) }
        // Waiting on a loaded row first keeps the next assertion from reading the list while it is
        // still empty.
        AppRun.waitFor { list.textViews().firstOrNull { it.text == "Limpieza del hogar" } }
        // Each row tells its day: the seed's two upcoming services with Javier are both on Thursday 9 May.
        assertEquals(listOf("Thursday 09 May 2024", "Thursday 09 May 2030"),
            list.textViews().filter { it.isShown && it.text.startsWith("Thursday") }.map { it.text.toString() })
    }

    /** The client's request for professionals, which Javier applied to: Upcoming lists it with who applied, and its button lists them. */
    @Test
    fun aRequestJavierAppliedToIsInUpcomingAndItsButtonListsTheProfessionals() {
        AppRun.signIn("client@example.com")
        // The request is created as the client, with a body naming a seeded category and address.
        // The response's data.requestId is kept for the check on the leads intent.
        val request = AppRun.call("POST", "request", JsonParser.parseString("""{"category": "ca0000000000000000000002", "address": "ad0000000000000000000001"}""").asJsonObject, AppRun.token())["data"].asJsonObject["requestId"].asString
        // Javier applies with his own apiToken taken from tokensOf, without calling signIn, so the
        // home opened next is still the client's.
        AppRun.call("PUT", "request/$request/leads/apply", JsonObject(), AppRun.tokensOf("pro@example.com")["apiToken"].asString)
        val home = home(null)
        home.binding.navigation.selectedItemId = R.id.serviceClientFragment
        // Three items are expected: the seed's two services plus the new request. The takeIf keeps
        // waiting until the adapter holds all three; with fewer, position 2 would not exist.
        val list = AppRun.waitFor { home.findViewById<com.skydoves.androidveil.VeilRecyclerFrameView>(R.id.loadingRecyclerView)?.getRecyclerView()?.takeIf { it.adapter?.itemCount == 3 } }
        list.scrollToPosition(2) // the request, under the seed's two services
        // A RecyclerView's children are only its laid-out rows, so after the scroll the request's
        // row is found by its text. The text counts one professional, matching Javier's one
        // application.
        val row = AppRun.waitFor { list.children.firstOrNull { row -> row.textViews().any { it.isShown && it.text.toString() == "Congratulations! 1 professional can do your service" } } }
        AppRun.click(row.findViewById<View>(R.id.showProfessionalButton)!!)
        // The button starts the leads screen for a result, so the intent is read from
        // nextStartedActivityForResult rather than nextStartedActivity.
        val leads = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(AvailableProfessionalsLeadsActivity::class.java.name, leads.component!!.className)
        assertEquals(request, leads.getStringExtra("requestId"))
    }

    /** The client books Javier weekly on Monday and Wednesday, and pays; the booking's request. */
    private fun weeklyBooking(): String {
        AppRun.signIn("client@example.com")
        // The ticket names Javier's id, a seeded category and address, a start on 2030-06-03, and
        // two slots of 600 to 720 minutes on days 0 and 2.
        val ticket = AppRun.call("POST", "ticket", JsonParser.parseString("""{"professional": "5f0000000000000000000002", "category": "ca0000000000000000000002",
            "address": "ad0000000000000000000001", "startDate": "2030-06-03", "recurrence": 1,
            "schedule": [{"day": 0, "startMinutes": 600, "endMinutes": 720}, {"day": 2, "startMinutes": 600, "endMinutes": 720}]}""").asJsonObject, AppRun.token())
        // Posting to service with the ticket's id and a seeded card pays for the booking. The
        // requestId from the response is what callers later cancel, reject or compare.
        return AppRun.call("POST", "service", JsonParser.parseString("""{"ticket": "${ticket["data"].asJsonObject["ticketId"].asString}", "payment": {"type": 0, "card": "cd0000000000000000000001"}}""").asJsonObject, AppRun.token())["data"].asJsonObject["requestId"].asString
    }

    /** A weekly service on Monday and Wednesday: its row joins the days with a lowercase "and". */
    @Test
    fun aWeeklyServicesRowReadsItsDaysJoinedByAnd() {
        // The booking's id is not needed here, only the service row it adds.
        weeklyBooking()
        val home = home(null)
        home.binding.navigation.selectedItemId = R.id.serviceClientFragment
        // Three items again: the seed's two services and the booking just paid.
        val list = AppRun.waitFor { home.findViewById<com.skydoves.androidveil.VeilRecyclerFrameView>(R.id.loadingRecyclerView)?.getRecyclerView()?.takeIf { it.adapter?.itemCount == 3 } }
        list.scrollToPosition(2) // the new service, under the seed's two
        // The wait needs the exact text, with "Monday" capitalised and "wednesday" in lowercase,
        // so "Monday and Wednesday" would not end it.
        AppRun.waitFor { list.textViews().firstOrNull { it.isShown && it.text == "Monday and wednesday" } }
    }

    /**
     * The client with nothing to come: his two services with Javier cancelled, his booking of Javier's plumbing
     * withdrawn, the other one past. Services → Upcoming, once it lists what it offers to hire again.
     */
    private fun nothingToCome(): Pair<HomeActivity, RecyclerView> {
        AppRun.signIn("client@example.com")
        // Cancels the two seeded services by id, using the client's token.
        for (id in listOf("se0000000000000000000001", "se0000000000000000000003")) AppRun.call("PUT", "service/$id/cancel", JsonObject(), AppRun.token())
        // This is another booking of Javier, in a different category. It has one slot of 600 to
        // 660 minutes on day 0 and no recurrence field.
        val ticket = AppRun.call("POST", "ticket", JsonParser.parseString("""{"professional": "5f0000000000000000000002", "category": "ca0000000000000000000003",
            "address": "ad0000000000000000000001", "startDate": "2030-06-03", "schedule": [{"day": 0, "startMinutes": 600, "endMinutes": 660}]}""").asJsonObject, AppRun.token())
        val booked = AppRun.call("POST", "service", JsonParser.parseString("""{"ticket": "${ticket["data"].asJsonObject["ticketId"].asString}", "payment": {"type": 0, "card": "cd0000000000000000000001"}}""").asJsonObject, AppRun.token())
        // The paid booking's request is then withdrawn through its requestId.
        AppRun.call("PUT", "request/${booked["data"].asJsonObject["requestId"].asString}/cancel", JsonObject(), AppRun.token())
        val home = home(null)
        home.binding.navigation.selectedItemId = R.id.serviceClientFragment
        // Five items appear once the hire-again offer has loaded: the empty-state header, then a
        // title and a listing card for each category, as the test below reads them.
        return home to AppRun.waitFor { home.findViewById<com.skydoves.androidveil.VeilRecyclerFrameView>(R.id.loadingRecyclerView)?.getRecyclerView()?.takeIf { it.adapter?.itemCount == 5 } }
    }

    /** Upcoming offers Javier's listings of those services under "No services yet", a title per category; a card's Repeat opens its listing. */
    @Test
    fun withNothingToComeUpcomingOffersTheListingsToHireAgain() {
        val (home, list) = nothingToCome()
        // Positions are read from last to first, scrolling to each one before asking for its view
        // holder, because findViewHolderForAdapterPosition only finds holders that are laid out.
        // reversed() then restores adapter order, from 0 to 4.
        val rows = (4 downTo 0).map { at ->
            list.scrollToPosition(at)
            // From each row, only the first shown text among the header, the two titles and
            // "Repeat" is kept, so a card yields "Repeat" and not its other texts.
            AppRun.waitFor { list.findViewHolderForAdapterPosition(at) }.itemView.textViews().first { it.isShown && it.text.toString() in setOf("No services yet", "Fontanería", "Limpieza del hogar", "Repeat") }
        }.reversed()
        assertEquals(listOf("No services yet", "Fontanería", "Repeat", "Limpieza del hogar", "Repeat"), rows.map { it.text.toString() })
        // rows[2] is the "Repeat" under "Fontanería". Starting with that text view itself and
        // walking up parent by parent, the first view with a click listener is the one tapped.
        AppRun.click(generateSequence<View>(rows[2]) { it.parent as? View }.first { it.hasOnClickListeners() })
        val viewer = AppRun.waitFor { shadowOf(home).nextStartedActivityForResult }.intent
        assertEquals(ListingViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals("li0000000000000000000002", viewer.getStringExtra("listingId"))
    }

    /** The heart of Javier's cleaning listing, a favourite, takes it out of the client's favourites. */
    @Test
    fun aFavouritesHeartInUpcomingRemovesIt() {
        val (_, list) = nothingToCome()
        // Position 4 is the last card, the one under "Limpieza del hogar" in the test above.
        list.scrollToPosition(4)
        AppRun.click(AppRun.waitFor { list.findViewHolderForAdapterPosition(4) }.itemView.findViewById<View>(R.id.clFavorite)!!)
        // This checks the backend, not the screen: the wait ends once the client's favourites for
        // that category come back as an empty listingList.
        AppRun.waitFor { AppRun.call("GET", "favorite/listing/category/ca0000000000000000000002", token = AppRun.token())["data"].asJsonObject["listingList"].asJsonArray.isEmpty }
    }

    /**
     * The same booking's request, waiting in the professional's Requests tab: its row reads its days too,
     * and its countdown and "Time to accept" stand apart.
     */
    @Test
    fun aWeeklyBookingsRequestRowReadsItsDays() {
        weeklyBooking()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        // walkTabs also waits until the request row shows its days, so the views read below are
        // bound and laid out.
        walkTabs(home, listOf(Triple(R.id.requestProfessionalFragment, "RequestProfessionalFragment", "Monday and wednesday")))
        val answer = home.findViewById<View>(R.id.txtAnswer)!!
        // txtCounter is looked up inside txtAnswer's own parent, so both views come from the same
        // row.
        val counter = (answer.parent as View).findViewById<View>(R.id.txtCounter)!!
        // The comparison is strictly greater, so touching edges fail too. The failure message
        // prints both edges.
        assertTrue("counter ends at ${counter.right}, answer starts at ${answer.left}", answer.left > counter.right)
    }

    /** Of three paid bookings, one withdrawn by the client and one rejected by Javier, his Received lists the one still open. */
    @Test
    fun theProfessionalsReceivedLeavesOutTheRequestsWithdrawnOrRejected() {
        // All three bookings have the same weekly shape, so their rows read alike and only their
        // requestIds tell them apart.
        val withdrawn = weeklyBooking()
        // Withdrawn with the client's token, since the client is still the one signed in after
        // weeklyBooking.
        AppRun.call("PUT", "request/$withdrawn/cancel", JsonObject(), AppRun.token())
        val rejected = weeklyBooking()
        val open = weeklyBooking()
        AppRun.signIn("pro@example.com")
        // Rejected after signing in as Javier, so AppRun.token() now returns his token.
        AppRun.call("PUT", "request/$rejected/reject", JsonObject(), AppRun.token())
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        walkTabs(home, listOf(Triple(R.id.requestProfessionalFragment, "RequestProfessionalFragment", "Monday and wednesday")))
        // The adapter's items are read from the current fragment's binding rather than from the
        // views, so rows scrolled off screen count too.
        val received = (home.currentFragment() as RequestProfessionalFragment).binding!!.rvRequest.getAdapter().items
        // Exactly one id may remain, the open booking's; if either of the other two is listed, the
        // check fails.
        assertEquals(listOf(open), received.map { (it as SimpleRequest).requestID })
    }

    @Test
    fun theBookingRequestedDialogsUnderstoodClosesIt() {
        AppRun.signIn("client@example.com")
        // Home as the paid booking opens it (BookingPaymentPresenter.navigateToNextServices).
        val home = AppRun.navigate(HomeActivity::class.java) {
            // The lambda receives a navigator and returns its home intent, with the destination
            // and the two booking extras set.
            it.homeIntent(destination = HomeDestination.NEXT_SERVICES, bookingRequested = true, professionalName = "Javier Ruiz")
        }
        // The dialog is found by its tag and waited on until resumed, so its button has a view to
        // be found in.
        val dialog = AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("bookingRequestedModalDialog")?.takeIf { it.isResumed } }
        AppRun.click(dialog.requireView().findViewById<View>(R.id.wlbUnderstood)!!)
        AppRun.settle()
        // After the click and settle, the tag finds nothing. findFragmentByTag still returns
        // hidden fragments, so the dialog fragment must have been removed.
        assertNull(home.supportFragmentManager.findFragmentByTag("bookingRequestedModalDialog"))
    }

    @Test
    fun homeShowsEachCategoryOnceAlsoAfterComingBack() {
        AppRun.signIn("client@example.com")
        // Built through a controller rather than home(), so the test can drive the activity
        // through its lifecycle below.
        val screen = Robolectric.buildActivity(HomeActivity::class.java, homeIntent(null)).setup()
        AppRun.waitFor { screen.get().findViewById<WebelCategorySelector>(R.id.webelCategorySelector) }
        // The user opens another screen and comes back to home
        screen.pause().stop().restart().start().resume()
        // runDue is called so any work queued by the return runs before the list is read.
        AppRun.runDue()
        val selector = screen.get().findViewById<WebelCategorySelector>(R.id.webelCategorySelector)!!
        // Exactly one entry, the seeded parent category, is allowed. A second "Hogar" would mean
        // the return had added its categories again.
        assertEquals(listOf("Hogar"), selector.adapter!!.items.map { (it as Category).shortName })
    }

    /** The Hogar card (a parent) opens its subcategories; Limpieza, the filter skipped, lists Javier. */
    @Test
    fun theHogarCardOpensItsSubcategoriesWhoseSearchListsJavier() {
        AppRun.signIn("client@example.com")
        AppRun.onlineWithListings()
        UserSessionFlagsSingleton.showFilter.enabled = true // the session's first search, which the filter precedes
        val home = home(null)
        // The selector is waited on until its adapter has items, so the first tap finds a card.
        val selector = AppRun.waitFor { home.findViewById<WebelCategorySelector>(R.id.webelCategorySelector)?.takeIf { it.adapter!!.items.isNotEmpty() } }
        // A finger on a category's card (the list's row that shows its name)
        fun tap(name: String) = AppRun.click(AppRun.waitFor { selector.binding.rvCategories.children.firstOrNull { row -> row.textViews().any { it.isShown && it.text == name } } })
        tap("Hogar")
        // Blank short names are filtered out before comparing, which leaves the three
        // subcategories in adapter order.
        assertEquals(listOf("Limpieza", "Fontanería", "Pintura"), selector.adapter!!.items.map { (it as Category).shortName }.filter { it.isNotEmpty() })
        tap("Limpieza")
        // Tapping Limpieza starts the filter for a result. Its intent is used twice: to open the
        // filter screen and to hand the result back.
        val started = AppRun.waitFor { shadowOf(home).nextStartedActivityForResult }.intent
        val filter = AppRun.open(FilterFlowPreBookingActivity::class.java, started)
        AppRun.click(filter.findViewById<View>(R.id.wbtnSkip)!!)
        // Robolectric does not pass a result between the two screens by itself, so the filter's
        // result code and data are delivered to home by hand.
        shadowOf(home).receiveResult(started, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // With the filter skipped, the result sends home on to the listing list.
        val list = AppRun.nextScreen<ListingListActivity>(home)
        AppRun.waitFor { list.binding.rvProfessionals.textViews().firstOrNull { it.text == "Javier Ruiz" } }
    }

    @Test
    fun backFromAnotherTabReturnsToTheModesHomeTab() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        // The profile tab is selected directly, and runDue lets the switch finish before back is
        // pressed.
        home.binding.navigation.selectedItemId = R.id.profileClientFragment
        AppRun.runDue()
        // Back from a tab other than the mode's home tab selects that home tab (search, for a
        // client) and does not close the activity.
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.runDue()
        assertEquals(R.id.searchClientFragment, home.binding.navigation.selectedItemId)
        assertFalse(home.isFinishing)
    }

    @Test
    fun onlyTheTabsTheBadgesMarkShowADot() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        // The badges as the backend answers them (user/badges), read as loadBadges reads them.
        BadgesSingleton.badges.hydrateBadges(JsonParser.parseString(
            """{"client": {"identifier": "CLIENT", "marked": true, "children": [
                {"identifier": "MESSAGING", "marked": true}, {"identifier": "SERVICES", "marked": false}]}}"""
        ).asJsonObject)
        // updateBadges is called after hydrating, so the badges checked below are built from the
        // JSON above. The !! fails if a tab has no badge.
        home.updateBadges()
        assertTrue(home.binding.navigation.getBadge(R.id.messagingFragment)!!.isVisible)
        assertFalse(home.binding.navigation.getBadge(R.id.serviceClientFragment)!!.isVisible)
        // Search is absent from the JSON, yet its badge exists and stays hidden.
        assertFalse(home.binding.navigation.getBadge(R.id.searchClientFragment)!!.isVisible)
    }

    /** The row of the shown tab's profile list that reads [text], scrolled to as a user scrolls. */
    private fun row(home: HomeActivity, text: String): View {
        // The list is waited on until it has rows, since an empty rvProfile gives nothing to
        // search.
        val list = AppRun.waitFor { home.currentFragment()?.view?.findViewById<RecyclerView>(R.id.rvProfile)?.takeIf { it.childCount > 0 } }
        return AppRun.waitFor {
            // When no laid-out row reads the text, the list scrolls down 300 pixels and null is
            // returned, so the next try sees the rows the scroll brought in.
            list.children.firstOrNull { row -> row.textViews().any { it.text.toString() == text } } ?: null.also { list.scrollBy(0, 300) }
        }
    }

    @Test
    fun signingOffEndsTheSessionAndOpensTheLanding() {
        AppRun.signIn("client@example.com")
        // The token is kept from before the sign-off, since it is the one the backend must refuse
        // afterwards.
        val token = AppRun.token()
        val home = home(null)
        AppRun.click(home.findViewById<View>(R.id.profileClientFragment)!!)
        AppRun.click(row(home, "Sign off"))
        // The row asks for confirmation in a dialog whose button also reads "Sign off".
        AppRun.tapInDialog("Sign off")
        val next = AppRun.waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(LandingActivity::class.java.name, next.component!!.className)
        assertFalse(AppPreferences.hasUserId(home))
        // The backend ended the session: the token of the signed-off user is refused.
        assertEquals(401, AppRun.call("GET", "user/me", token = token)["status"].asInt)
    }

    @Test
    fun afterASignOffInProfessionalModeTheClientsSignInOpensTheClientsHome() {
        AppRun.signIn("pro@example.com")
        // A professional opened with no source starts in the client tabs, so the switch is reached
        // from the client profile.
        val pro = home(null)
        AppRun.click(pro.findViewById<View>(R.id.profileClientFragment)!!)
        AppRun.click(row(pro, "Switch between client and professional"))
        // The switch is complete once the professional profile fragment is current.
        AppRun.waitFor { pro.currentFragment() as? ProfileProfessionalFragment }
        AppRun.click(row(pro, "Sign off"))
        AppRun.tapInDialog("Sign off")
        // Waits for the sign-off to start its next screen before the client signs in.
        AppRun.waitFor { shadowOf(pro).nextStartedActivity }
        AppRun.signIn("client@example.com")
        val client = home(null)
        // The client's home must start on search, with no screen started over it, so the earlier
        // professional mode must not carry over to the next user.
        assertEquals(R.id.searchClientFragment, client.binding.navigation.selectedItemId)
        assertNull(shadowOf(client).nextStartedActivity)
    }

    @Test
    fun theProfessionalVersionShowsItsTabsAndSwitchesBack() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        // Source Client puts the professional in client mode first, and the profile's row then
        // switches to the professional version.
        val home = home(User.RegisterSource.Client)
        AppRun.click(home.findViewById<View>(R.id.profileClientFragment)!!)
        AppRun.click(row(home, "Change professional version"))
        AppRun.waitFor { home.currentFragment() as? ProfileProfessionalFragment }
        AppRun.click(home.findViewById<View>(R.id.requestProfessionalFragment)!!)
        // The tap selects the requests item, which shows the professional tabs are in place.
        assertEquals(R.id.requestProfessionalFragment, home.binding.navigation.selectedItemId)
        AppRun.click(home.findViewById<View>(R.id.profileProfessionalFragment)!!)
        AppRun.click(row(home, "Change client version"))
        // The client search item reappearing marks the switch back.
        AppRun.waitFor { home.findViewById<View>(R.id.searchClientFragment) }
        // The switch back is stored: AppPreferences now reports a client user.
        assertTrue(AppPreferences.isClientUser(home))
    }

    @Test
    fun aClientsFavouritesTabListsTheFolders() {
        AppRun.signIn("client@example.com")
        val home = home(null)
        AppRun.click(home.findViewById<View>(R.id.favoritesClientFragment)!!)
        val list = AppRun.waitFor { home.findViewById<View>(R.id.rvFavorites) }
        val row = AppRun.waitFor { list.textViews().firstOrNull { it.text == "Limpieza del hogar" } }
        // A non-zero height shows the row is laid out, not just bound with text.
        assertTrue(row.height > 0)
    }

    /** The Profile tab of [email]'s professional version, once its listings carousel is bound (its loading gone). */
    private fun listingsCarousel(email: String = "pro@example.com"): Pair<HomeActivity, View> {
        AppRun.signIn(email)
        AppRun.onlineWithListings()
        val home = home(User.RegisterSource.Professional)
        AppRun.click(home.findViewById<View>(R.id.profileProfessionalFragment)!!)
        // R.id.content counts only once its clLoading child is no longer shown. The !! fails the
        // test if content has no clLoading.
        return home to AppRun.waitFor { home.currentFragment()?.view?.findViewById<View>(R.id.content)?.takeIf { !it.findViewById<View>(R.id.clLoading)!!.isShown } }
    }

    @Test
    fun aNewProfessionalCreatesTheFirstListingFromTheCarousel() {
        // The client has signed up as a professional too (the last call of the professional's sign-up), with no listing yet
        AppRun.signIn("client@example.com")
        AppRun.call("POST", "professional/register", JsonObject().apply { addProperty("city", "ci0000000000000000000001") }, AppRun.token())
        // The carousel is opened for this client, who now also has a professional version.
        val (home, carousel) = listingsCarousel("client@example.com")
        // The create-first-listing card must be shown, which is asserted inside also just before
        // it is clicked.
        AppRun.click(carousel.findViewById<View>(R.id.cvCreateFirstListing)!!.also { assertTrue(it.isShown) })
        AppRun.nextScreen<CreateListingActivity>(home)
    }

    @Test
    fun theListingsCarouselsSeeAllOpensMyListings() {
        val (home, carousel) = listingsCarousel()
        // The button is found by its shown text "See all" among the carousel's texts.
        AppRun.click(carousel.textViews().first { it.isShown && it.text == "See all" })
        AppRun.nextScreen<MyListingActivity>(home)
    }

    @Test
    fun theMyListingRowOpensMyListings() {
        val (home, _) = listingsCarousel()
        AppRun.click(row(home, "My listing"))
        AppRun.nextScreen<MyListingActivity>(home)
    }

    @Test
    fun theHighlightRowOpensTheBoostScreen() {
        val (home, _) = listingsCarousel()
        AppRun.click(row(home, "Highlight your profile for free"))
        assertEquals(BoostProfileActivity::class.java.name, AppRun.waitFor { shadowOf(home).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theListingsCarouselsAddCardOpensListingCreation() {
        val (home, carousel) = listingsCarousel()
        // ivPhoto10 is waited on, and the click goes to its parent view rather than to the image
        // itself.
        AppRun.click(AppRun.waitFor { carousel.findViewById<View>(R.id.ivPhoto10) }.parent as View)
        AppRun.nextScreen<CreateListingActivity>(home)
    }

    @Test
    fun theVerifiedBadgesDialogOutlivesTheScreenTurning() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        // Built through a controller so the activity can be recreated below.
        val screen = Robolectric.buildActivity(HomeActivity::class.java, homeIntent(User.RegisterSource.Professional)).setup()
        AppRun.click(screen.get().findViewById<View>(R.id.profileProfessionalFragment)!!)
        // The verified icon is waited on until it is shown before the tap.
        AppRun.click(AppRun.waitFor { screen.get().findViewById<View>(R.id.ivVerified)?.takeIf { it.isShown } })
        // The dialog's texts are kept once they include "Verified pro account", so they can be
        // compared after the turn.
        val shown = AppRun.waitFor { latestDialogTexts().takeIf { "Verified pro account" in it } }

        // The device turns: Android recreates home and the badge's dialog on it.
        screen.recreate()
        // The recreated screen must show a dialog with exactly the same texts.
        assertEquals(shown, AppRun.waitFor { latestDialogTexts().takeIf { "Verified pro account" in it } })
    }

    @Test
    fun aListingsShareOffersItsLink() {
        val (home, carousel) = listingsCarousel()
        AppRun.click(AppRun.waitFor { carousel.findViewById<View>(R.id.ivShare) })
        // Sharing starts a plain chooser, so the intent is read from nextStartedActivity.
        val chooser = AppRun.waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text sits in the chooser's wrapped intent and must contain AppRun.BASE
        // followed by "s/".
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(AppRun.BASE + "s/"))
    }
}
