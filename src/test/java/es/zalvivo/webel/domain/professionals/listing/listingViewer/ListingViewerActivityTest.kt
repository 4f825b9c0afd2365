package es.zalvivo.webel.domain.professionals.listing.listingViewer

import android.app.Activity
import app.availability.FrequencyDialog
import app.availability.OnceServiceScheduleFragment
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ListingBookBanner
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.rennoRio.WebelRennoRio
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal
import es.zalvivo.webel.domain.service.booking.cart.cartService.CartServiceActivity
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client opens a professional's listing and books it through to the cart. */
@RunWith(RobolectricTestRunner::class)
class ListingViewerActivityTest {

    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    private fun openListing(listingId: String = "li0000000000000000000001"): ListingViewerActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        ActivityNavigator(splash).listingViewerIntent(listingId = listingId, categoryId = "ca0000000000000000000002")
        return AppRun.open(ListingViewerActivity::class.java, shadowOf(splash).nextStartedActivity)
    }

    /** The latest screen [type] that [activity] started for a result (earlier starts of the run are passed over). */
    private fun startedForResult(activity: Activity, type: Class<*>) =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.last { it.intent.component?.className == type.name }

    @Test fun openingAListingShowsIt() {
        val viewer = openListing()
        val texts = AppRun.waitFor {
            viewer.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> t.any { it.contains("Limpieza a fondo") } }
        }
        println("TEXTS: " + texts.filter { it.isNotBlank() })
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
    }

    @Test fun bookingFromTheListingReachesTheCart() {
        val viewer = openListing()
        val banner = AppRun.waitFor { viewer.presenter.findBookBanner()?.takeIf { viewer.presenter.state.selectedListing.listingId.isNotEmpty() } }
        AppRun.settle()
        println("BANNER: " + banner.textViews().map { it.text })
        AppRun.click(banner.binding.bookButton)

        // Once or weekly: once.
        val frequency = AppRun.waitFor { viewer.supportFragmentManager.findFragmentByTag("selectFrequencyFragmentDialog") as FrequencyDialog? }
        AppRun.click(frequency.binding!!.clOnce)
        val toModal = startedForResult(viewer, BookingFlowModal::class.java)
        val modal = AppRun.open(BookingFlowModal::class.java, toModal.intent)
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        (once.binding!!.rennoRio as WebelRennoRio).onHourChangeListener!!(600, 720)
        AppRun.runDue()
        AppRun.click(modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton)
        val booked = shadowOf(modal)
        assertEquals(Activity.RESULT_OK, booked.resultCode)
        shadowOf(viewer).receiveResult(toModal.intent, booked.resultCode, booked.resultIntent)
        AppRun.runDue()

        val toCart = startedForResult(viewer, CartServiceActivity::class.java)
        val cart = AppRun.open(CartServiceActivity::class.java, toCart.intent)
        val ticket = AppRun.waitFor(10000) { cart.presenter.stateData.ticket.takeIf { it.ticketId.isNotEmpty() } }
        println("TICKET: " + ticket.ticketId + " " + ticket.total?.amount)
    }
}
