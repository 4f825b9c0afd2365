/*
 * Drives the listing viewer under Robolectric against a stub backend, signed in as a client before
 * each test. openListing builds the viewer intent through ActivityNavigator from a splash activity
 * and opens the activity it started, so every test gets the extras the navigator sets. The booking
 * tests walk each screen by hand: the book banner, the frequency dialog when shown,
 * BookingFlowModal and its hour selector. Each result is handed back to the viewer with
 * receiveResult, and the cart the viewer starts next is opened. The other tests check rendered
 * texts, view sizes, started activities and the error dialog.
 */
package es.zalvivo.webel.domain.professionals.listing.listingViewer

import android.app.Activity
import android.view.View
import androidx.core.view.allViews
import app.availability.FrequencyDialog
import app.availability.MainFormFragment2
import app.availability.OnceServiceScheduleFragment
import app.model.ActivityNavigator
import app.model.FormSection
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ListingBookBanner
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity
import es.zalvivo.webel.domain.professionals.professional.contactProfessional.ContactProfessionalActivity
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal
import es.zalvivo.webel.domain.service.booking.cart.cartService.CartServiceActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A client opens a professional's listing, and books it from there through to the cart. */
@RunWith(RobolectricTestRunner::class)
class ListingViewerActivityTest {

    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    /** The listing screen as the app's navigator opens it for a listing of the cleaning category. */
    private fun openListing(listingId: String? = "li0000000000000000000001", categoryId: String = "ca0000000000000000000002", hasAddress: Boolean = false, professionalId: String? = null): ListingViewerActivity {
        // ActivityNavigator needs an activity to start from; only create() is run on the splash.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // listingId may be null; the professional id and the category then identify the listing,
        // as one test below relies on.
        ActivityNavigator(splash).listingViewerIntent(professionalId, listingId, categoryId, hasAddress = hasAddress)
        return AppRun.open(ListingViewerActivity::class.java, shadowOf(splash).nextStartedActivity)
    }

    /** The latest screen of [type] that [activity] started for a result (earlier starts of the run are passed over). */
    private fun startedForResult(activity: Activity, type: Class<*>) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.last { it.intent.component?.className == type.name }

    @Test fun openingAListingShowsItsProfessionalDescriptionAndPrice() {
        val viewer = openListing()
        // Waits until the description has rendered, then checks every other text against that same
        // snapshot.
        val texts = AppRun.waitFor {
            viewer.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> t.any { it.contains("Limpieza a fondo") } }
        }
        assertTrue(texts.toString(), "Javier Ruiz" in texts)
        assertTrue(texts.toString(), "Limpieza del hogar" in texts)
        // matches needs the whole text to equal the price, so a longer line that merely contains
        // it would not pass.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("""15 €/h""")) })
        assertTrue(texts.toString(), "Joined in March 2023" in texts)
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
    }

    /** The "Javier Ruiz in Webel" card draws his photo at the profile picture's size, not across the card. */
    @Test fun theStatisticsCardDrawsTheProfessionalsPhotoAtAvatarSize() {
        val viewer = openListing()
        // Only a shown title counts; a hidden copy elsewhere in the view tree is skipped.
        val title = AppRun.waitFor { viewer.window.decorView.textViews().firstOrNull { it.isShown && it.text.toString() == "Javier Ruiz in Webel" } }
        AppRun.settle()
        // The photo is looked up inside the title's parent, so it is this card's own photo.
        val photo = (title.parent as View).findViewById<View>(R.id.ivImage)!!
        // 72 dp converted to pixels: at density 2 the photo must be 144 by 144.
        val avatar = 72 * viewer.resources.displayMetrics.density
        assertEquals(avatar to avatar, photo.width.toFloat() to photo.height.toFloat())
    }

    /** Javier's profile photo, set on his account, is his listing's header photo, and a tap on it opens the photo viewer. */
    @Test fun theProfessionalsPhotoShowsOnHisListingAndOpensTheViewer() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        // The image goes to the backend as base64 with the professional's own API token, not the
        // signed-in client's.
        AppRun.call("PUT", "professional/image", JsonObject().apply { addProperty("image", png) }, AppRun.tokensOf("pro@example.com")["apiToken"].asString)
        val viewer = openListing()
        val header = AppRun.waitFor { viewer.window.decorView.allViews.filterIsInstance<WebelProfileImageDescription>().firstOrNull { it.binding.shareIcon.hasOnClickListeners() } }
        // The stored image comes back as a JPEG data URI wrapping the uploaded base64, in the
        // set's m slot.
        assertEquals("data:image/jpeg;base64,$png", viewer.presenter.state.bookingData.professional.imageSet.m)
        AppRun.click(header.binding.shareIcon)
        assertTrue(generateSequence { shadowOf(viewer).nextStartedActivity }.any { it.component?.className == PhotoViewerActivity::class.java.name })
    }

    @Test fun bookingOnceFromTheListingOpensTheCartWithItsTicket() {
        val viewer = openListing()
        // Waits for both the banner and a selected listing, so the book tap acts on a loaded
        // listing.
        val banner = AppRun.waitFor { viewer.presenter.findBookBanner()?.takeIf { viewer.presenter.state.selectedListing.listingId.isNotEmpty() } }
        AppRun.settle()
        AppRun.click(banner.binding.bookButton)

        // Once or weekly: once; the booking flow opens on the professional's days.
        val frequency = AppRun.waitFor { viewer.supportFragmentManager.findFragmentByTag("selectFrequencyFragmentDialog") as FrequencyDialog? }
        AppRun.click(frequency.binding!!.clOnce)
        // Picking once starts the booking modal for a result from the viewer.
        val toModal = startedForResult(viewer, BookingFlowModal::class.java)
        // The modal is opened by hand from the recorded intent, so it gets the same extras.
        val modal = AppRun.open(BookingFlowModal::class.java, toModal.intent)
        // Hours are picked only once the once-schedule fragment holds the professional's
        // schedules.
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        (once.binding!!.hourSelector as WebelHourSelector).onHourChangeListener!!(600, 720)
        // The selector's listener above takes minutes from midnight: 600 to 720 is 10:00 to 12:00;
        // runDue then runs the work that is due.
        AppRun.runDue()
        // The modal's book button prices the two hours at the listing's 15 €/h, as the cart does.
        val book = modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton
        // Two hours at 15 €/h: 2 × 15 = 30 €.
        assertEquals("Book 2h for 30 €", book.findViewById<android.widget.TextView>(R.id.txtText)!!.text.toString())
        AppRun.click(book)
        // The modal's result goes back to the viewer, which then starts the cart.
        shadowOf(viewer).receiveResult(toModal.intent, shadowOf(modal).resultCode, shadowOf(modal).resultIntent)
        AppRun.runDue()

        // The cart gets the listing's booking and prices it on a new ticket: 10:00 to 12:00 at 15 €/h.
        val cart = AppRun.open(CartServiceActivity::class.java, startedForResult(viewer, CartServiceActivity::class.java).intent)
        // The ticket id stays empty until the cart has its ticket.
        val ticket = AppRun.waitFor { cart.presenter.stateData.ticket.takeIf { it.ticketId.isNotEmpty() } }
        val booking = cart.presenter.stateData.bookingData
        assertEquals("li0000000000000000000001", booking.selectedListing.listingId)
        assertEquals("5f0000000000000000000002", booking.professional.userID)
        // One scheduled slot, still in minutes: 600 to 720.
        assertEquals(listOf(600 to 720), booking.serviceData.scheduled.map { it.startMinutes to it.endMinutes })
        assertEquals(booking.serviceData.ticketID, ticket.ticketId)
        // Amounts are in cents: 30 € is 3000.
        assertEquals(3000, ticket.total!!.amount)
    }

    @Test fun theBookBannerShowsTheClientsAddressWhenTheBookingStartsWithIt() {
        // As the listings list opens it for a signed-in client: the booking starts with the favourite address.
        val viewer = openListing(hasAddress = true)
        // Passes once the client's favourite address shows on the banner.
        AppRun.waitFor { viewer.presenter.findBookBanner()?.textViews()?.firstOrNull { it.isShown && it.text.toString() == "Calle Mayor, 1" } }
    }

    /** Plumbing (table-priced): "See services" opens the services first; one picked, then an hour, the cart's ticket costs it. */
    @Test fun seeServicesPicksAServiceBeforeTheHourAndTheCartCostsIt() {
        val viewer = openListing("li0000000000000000000002", "ca0000000000000000000003")
        val banner = AppRun.waitFor { viewer.presenter.findBookBanner()?.takeIf { viewer.presenter.state.selectedListing.listingId.isNotEmpty() } }
        AppRun.settle()
        // For this listing the book tap goes straight to the modal, with no frequency dialog.
        AppRun.click(banner.binding.bookButton)
        val toModal = startedForResult(viewer, BookingFlowModal::class.java)
        val modal = AppRun.open(BookingFlowModal::class.java, toModal.intent)
        // The service's row is the parent of its name text in the main form; its add icon is
        // tapped next.
        val row = AppRun.waitFor {
            modal.supportFragmentManager.fragments.filterIsInstance<MainFormFragment2>().firstOrNull()?.mainForm
                ?.textViews()?.firstOrNull { it.text.toString() == "Desatascar un desagüe" }?.parent as View?
        }
        AppRun.click(row.findViewById<View>(R.id.ivAdd)!!)
        val book = modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton
        AppRun.click(book) // See availability
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        (once.binding!!.hourSelector as WebelHourSelector).onHourChangeListener!!(600, 660)
        // 600 to 660 is one hour, 10:00 to 11:00.
        AppRun.runDue()
        AppRun.click(book) // Continue
        shadowOf(viewer).receiveResult(toModal.intent, shadowOf(modal).resultCode, shadowOf(modal).resultIntent)
        AppRun.runDue()

        val cart = AppRun.open(CartServiceActivity::class.java, startedForResult(viewer, CartServiceActivity::class.java).intent)
        val ticket = AppRun.waitFor { cart.presenter.stateData.ticket.takeIf { it.ticketId.isNotEmpty() } }
        // The ticket costs 4000 cents (40 €), and its duration matches the 60 minutes picked.
        assertEquals(4000, ticket.total!!.amount)
        assertEquals(60, ticket.duration)
        // The stored ticket is read back from the backend to see which form answers went with it.
        val held = AppRun.call("GET", "ticket/${ticket.ticketId}", token = AppRun.token())["data"].asJsonObject
        // single() fails unless exactly one form answer was saved, and it must be the picked
        // service's question.
        assertEquals("mq0000000000000000000320", held["formResponse"].asJsonArray.single().asJsonObject["questionID"].asString)
    }

    /** Plumbing: the services card's "Ask for budget" (it was dropped from the listing) opens the booking flow on the services. */
    @Test fun askForBudgetOpensTheBookingFlowOnTheServices() {
        val viewer = openListing("li0000000000000000000002", "ca0000000000000000000003")
        // The tap books at the favourite address, once the client's addresses have come back inside the professional's area.
        AppRun.waitFor { viewer.presenter.findBookBanner()?.takeIf { viewer.presenter.state.selectedListing.listingId.isNotEmpty()
            && viewer.presenter.state.addresses.any { it.favorite && it.isInsideProfArea == true } } }
        AppRun.settle()
        // The button is found among the shown views by its string resource text.
        val ask = viewer.window.decorView.textViews().first { it.isShown && it.text.toString() == viewer.getString(R.string.ask_for_budget) }
        // The text itself may have no listener, so the search walks up its parents to the first
        // view with a click listener.
        AppRun.click(generateSequence(ask as View) { it.parent as? View }.first { it.hasOnClickListeners() })
        val toModal = startedForResult(viewer, BookingFlowModal::class.java)
        // The modal must be asked to open on the main form with availability.
        assertEquals(FormSection.MAIN_FORM_AVAILABILITY, toModal.intent.getSerializableExtra("bookingFlowStyle"))
    }

    @Test fun theContactCardOpensContactProfessional() {
        val viewer = openListing()
        // waitFor retries until findViewById finds the contact button.
        val contact = AppRun.waitFor { viewer.findViewById<View>(R.id.wbtnContactUs) }
        AppRun.settle()
        AppRun.click(contact)
        assertTrue(generateSequence { shadowOf(viewer).nextStartedActivity }.any { it.component?.className == ContactProfessionalActivity::class.java.name })
    }

    /** As Javier's chat opens it (his name, "Book more"): his professional id and the chat's category, no listing id. */
    @Test fun aProfessionalAndACategoryOpenHisListingInIt() {
        // No listing id is given: the viewer must find the cleaning listing from the professional
        // id and the default cleaning category.
        val viewer = openListing(null, professionalId = "5f0000000000000000000002")
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text.contains("Limpieza a fondo") } }
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
        assertFalse(viewer.isFinishing)
    }

    @Test fun aListingTheBackendDoesNotKnowShowsTheErrorAndClosesOnAccept() {
        // The stub backend does not know this id.
        val viewer = openListing("li0000000000000000000404")
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The accept button is found by the got_it string, then its nearest clickable ancestor is
        // tapped.
        val accept = dialog.window!!.decorView.textViews().first { it.text.toString() == viewer.getString(R.string.got_it) }
        AppRun.click(generateSequence(accept as View) { it.parent as? View }.first { it.hasOnClickListeners() })
        assertTrue(viewer.isFinishing)
    }

    @Test fun aListingThatWasReplacedShowsTheListingThatTookItsPlace() {
        // The stub backend points this id to a replacement; the viewer must end on the cleaning
        // listing and stay open.
        val viewer = openListing("li0000000000000000000009")
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text.contains("Limpieza a fondo") } }
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
        assertFalse(viewer.isFinishing)
    }
}
