/*
 * Opens FavoriteListActivity for a category through its navigator intent, with the stub backend
 * started and the seeded client signed in before every test. Favourites are created through the
 * API before the screen opens, so the list loads them. Removals are checked both on the screen's
 * model and against the backend. In the viewer test, the viewer's result is handed back to the
 * list by hand, which leads the list to reload.
 */
package es.zalvivo.webel.domain.professionals.favorites.favoriteList

import android.app.Activity
import android.view.View
import app.tasks.SelectableItemAdapter
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.models.internal.user.ListingData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import ui.listing.ListingCardHolder

/** A client looks at their favourite professionals of a category. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListActivityTest {

    @Before
    fun start() {
        // Every test runs as the client, so AppRun.token() inside the tests is the client's token.
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(categoryId: String): FavoriteListActivity {
        // The lambda receives the navigator and returns the intent for the given category id.
        return AppRun.navigate(FavoriteListActivity::class.java) { it.favoriteListIntent(categoryId) }
    }

    @Test
    fun aFavouriteProfessionalOfTheCategoryIsListed() {
        // The client saved the cleaning professional's listing as a favourite, as the listing's heart does.
        AppRun.call("POST", "favorite/listing", JsonObject().apply { addProperty("listingId", "li0000000000000000000001") }, AppRun.token())

        val screen = open("ca0000000000000000000002")
        // listView is cast to reach its inner recycler, whose adapter holds the rows.
        val list = (screen.binding.listView as WebelLoadingRecyclerView<*>).recycler
        // Waited on until the adapter has items, since they arrive after the screen opens.
        val rows = AppRun.waitFor { (list.adapter as SelectableItemAdapter).items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("li0000000000000000000001"), rows.map { (it as ListingData).listingId })
        // The model has resolved the category id to the category's name.
        assertEquals("Limpieza del hogar", screen.model.category.name)
    }

    @Test
    fun theHeartOfAFavouriteRemovesIt() {
        AppRun.call("POST", "favorite/listing", JsonObject().apply { addProperty("listingId", "li0000000000000000000001") }, AppRun.token())

        val screen = open("ca0000000000000000000002")
        val list = (screen.binding.listView as WebelLoadingRecyclerView<*>).recycler
        // Position 0 holds the one favourite. The cast yields null until a ListingCardHolder is
        // bound there.
        val card = AppRun.waitFor { list.findViewHolderForAdapterPosition(0) as? ListingCardHolder }
        AppRun.click(card.favoriteLayout)
        // The model's map must record the removal as false for the listing id; a missing key would
        // give null and not end the wait.
        AppRun.waitFor { screen.model.favorites["li0000000000000000000001"] == false }
        // The backend is asked directly, so the check does not rest on what the screen shows.
        val stored = AppRun.call("GET", "favorite/listing/category/ca0000000000000000000002", null, AppRun.token())
        assertEquals(0, stored["data"].asJsonObject["listingList"].asJsonArray.size())
    }

    /** The heart of the listing opened from the list, then back: the list reloads without it. */
    @Test
    fun aFavouriteRemovedInItsViewerLeavesTheList() {
        AppRun.call("POST", "favorite/listing", JsonObject().apply { addProperty("listingId", "li0000000000000000000001") }, AppRun.token())

        val screen = open("ca0000000000000000000002")
        val list = (screen.binding.listView as WebelLoadingRecyclerView<*>).recycler
        AppRun.click(AppRun.waitFor { list.findViewHolderForAdapterPosition(0) as? ListingCardHolder }.itemView)
        val viewer = AppRun.nextScreen<ListingViewerActivity>(screen)
        // An empty listing id means the viewer has not loaded its listing yet.
        AppRun.waitFor { viewer.presenter.state.selectedListing.listingId.isNotEmpty() }
        // lavAction is the viewer's heart for this listing.
        AppRun.click(viewer.binding.lavAction)
        // The removal has answered (the viewer then hands the toggle back).
        AppRun.waitFor { viewer.presenter.state.submitted }
        viewer.onBackPressedDispatcher.onBackPressed()
        // Robolectric does not pass the viewer's result back on its own, so it is delivered to the
        // list with the viewer's intent, result code and data.
        shadowOf(screen).receiveResult(viewer.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        // The empty view becoming visible marks the reload without the removed favourite.
        AppRun.waitFor { screen.binding.emptyView.visibility == View.VISIBLE }
        assertTrue((list.adapter as SelectableItemAdapter).items.isEmpty())
    }

    @Test
    fun anUnknownCategoryGoesBack() {
        // For a category id the backend does not know, the screen is already finishing right after
        // it opens.
        assertTrue(open("ca0000000000000000000404").isFinishing)
    }
}
