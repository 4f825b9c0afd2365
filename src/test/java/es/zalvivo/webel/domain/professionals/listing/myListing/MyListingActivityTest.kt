/*
 * Checks the professional's own listings screen under Robolectric against a stub backend, signed
 * in as a professional before each test. openRow first loads the listings online, then opens the
 * screen and lays out the RecyclerView. It then waits until a ListingViewHolder2 whose name text
 * matches the category is bound. Tests read that row's views. The offline test skips the online
 * load, and the empty-state test overwrites the listings cache with an empty list after that load.
 */
package es.zalvivo.webel.domain.professionals.listing.myListing

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.listing.ui.ListingViewHolder2
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import app.storage.ListingCache
import org.junit.Assert.assertTrue
import es.zalvivo.webel.domain.professionals.listing.listingDetails.ListingDetailsActivity
import android.view.View
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.CategorySingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional opens the list of their listings. */
@RunWith(RobolectricTestRunner::class)
class MyListingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(): MyListingActivity {
        return AppRun.navigate(MyListingActivity::class.java) { it.myListingIntent() }
    }

    /** The screen, opened online with the listings cache loaded as the splash loads it, and its row for [category]. */
    private fun openRow(category: String): Pair<MyListingActivity, ListingViewHolder2> {
        AppRun.onlineWithListings()
        val screen = open()
        val list = screen.binding.j as RecyclerView
        return screen to AppRun.waitFor {
            // Layout is redone on every retry so that rows bound after the last pass get child
            // views; 4000 px gives room for more rows than a phone screen.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ListingViewHolder2>()
                .firstOrNull { it.nameText.text == category }
        }
    }

    @Test
    fun theListingsShowAndTappingOneOpensItsDetails() {
        val (screen, row) = openRow("Limpieza del hogar")
        AppRun.click(row.clItem)
        // Tapping the row starts the listing details for a result, with the listing id as an
        // extra.
        val details = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ListingDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("li0000000000000000000001", details.getStringExtra("listingId"))
    }

    @Test
    fun aListingsRowShowsItsAverageRating() {
        val (_, row) = openRow("Limpieza del hogar")
        // The row shows the stub's average rating as text, "4.8".
        assertEquals("4.8", row.ratingText.text.toString())
    }

    @Test
    fun anUnfinishedListingShowsItsProgressInsteadOfItsCard() {
        // A new painting listing is created first, so openRow finds an unfinished row under that
        // category's name.
        AppRun.call("POST", "listing/ca0000000000000000000004", JsonObject(), AppRun.token())
        val (_, row) = openRow(CategorySingleton.searchCategoryFromId("ca0000000000000000000004")!!.name)
        assertEquals(View.VISIBLE, row.notCompleteLayout.visibility)
        assertEquals(View.GONE, row.clItem.visibility)
        assertEquals(View.VISIBLE, row.warning.visibility)
        // A brand-new listing has made no progress, so the bar reads 0.
        assertEquals(0, row.progressBar.progress)
    }

    @Test
    fun withNoListingTheEmptyStateReadsItsOwnWords() {
        AppRun.onlineWithListings()
        // A professional without listings: the cache the splash fills holds none
        ListingCache.saveListings(app, ArrayList())
        val screen = open()
        // Waits until the empty view is actually shown.
        val empty = AppRun.waitFor { (screen.binding.h as WebelEmptyRecyclerView).takeIf { it.isShown } }
        assertTrue(empty.textViews().any { it.isShown && it.text.toString() == app.getString(R.string.no_listings) })
    }

    @Test
    fun offlineTheScreenGoesBack() {
        // With no onlineWithListings call the app stays offline, and the screen must finish by
        // itself.
        val screen = open()
        AppRun.waitFor { screen.isFinishing }
        // Only header entries may be left in the model: no listing was loaded.
        assertFalse(screen.listingModel.listings.any { !it.isHeader })
    }
}
