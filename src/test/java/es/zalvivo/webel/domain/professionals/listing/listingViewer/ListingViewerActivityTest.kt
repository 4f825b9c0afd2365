package es.zalvivo.webel.domain.professionals.listing.listingViewer

import app.model.ActivityNavigator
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

    @Test fun openingAListingShowsIt() {
        val viewer = openListing()
        val texts = AppRun.waitFor {
            viewer.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> t.any { it.contains("Limpieza a fondo") } }
        }
        println("TEXTS: " + texts.filter { it.isNotBlank() })
        assertEquals("li0000000000000000000001", viewer.presenter.state.selectedListing.listingId)
    }
}
