/*
 * A Robolectric test, run against the stub backend with a user signed in, that follows a
 * favourites card to the listing screen. A SplashActivity is built only to start the navigator's
 * favourites intent, which then opens FavoriteListActivity.
 */
package app.balance

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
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

/** The shared callback's ids do what the screens that hand them out mean. */
@RunWith(RobolectricTestRunner::class)
class EventDispatchLambdaTest {

    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    /** Id 16: a card of the favourites list opens that listing. */
    @Test fun aFavouritesCardOpensItsListing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        ActivityNavigator(splash).favoriteListIntent("ca0000000000000000000002")
        // The list opens with the very intent the navigator started, so it gets whatever extras
        // the navigator put in.
        val list = AppRun.open(FavoriteListActivity::class.java, shadowOf(splash).nextStartedActivity)
        val rows = list.findViewById<View>(R.id.rvProfessionals)!!
        // Waits for the first shown, non-blank text, which appears once the list has loaded.
        val card = AppRun.waitFor { rows.textViews().firstOrNull { it.text.isNotBlank() && it.isShown } }
        // The click goes to the nearest view, from the text upward, that has a click listener.
        AppRun.click(generateSequence(card as View) { it.parent as? View }.first { it.hasOnClickListeners() })
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ListingViewerActivity::class.java.name, opened.component!!.className)
        // The expected id comes from the stub backend's seed data.
        assertEquals("li0000000000000000000001", opened.getStringExtra("listingId"))
    }
}
