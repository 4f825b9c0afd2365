package es.zalvivo.webel.domain.professionals.favorites.favoriteList

import android.app.Activity
import app.model.ActivityNavigator
import app.tasks.SelectableItemAdapter
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import ui.listing.ListingCardHolder

/** A client looks at their favourite professionals of a category and takes one out. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListActivityTest {
    private val cleaningListing = "li0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun favourites(categoryId: String) =
        AppRun.call("GET", "favorite/listing/category/$categoryId", token = AppRun.token())["data"].asJsonObject["listingList"].asJsonArray

    private fun open(categoryId: String): FavoriteListActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(home).favoriteListIntent(categoryId)
        return AppRun.open(FavoriteListActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aFavouriteTakenOutOfTheListLeavesTheStore() {
        AppRun.call("POST", "favorite/listing", JsonObject().apply { addProperty("listingId", cleaningListing) }, AppRun.token())
        assertEquals(1, favourites("ca0000000000000000000002").size())

        val screen = open("ca0000000000000000000002")
        val list = (screen.binding.listView as WebelLoadingRecyclerView<*>).recycler
        AppRun.waitFor { (list.adapter as SelectableItemAdapter).items.isNotEmpty() }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val card = list.findViewHolderForAdapterPosition(0) as ListingCardHolder
        AppRun.click(card.favoriteLayout)

        AppRun.waitFor { favourites("ca0000000000000000000002").size() == 0 }
    }

    @Test
    fun noFavouritesShowTheEmptyView() {
        val screen = open("ca0000000000000000000002")
        AppRun.waitFor { !(screen.binding.listView as WebelLoadingRecyclerView<*>).isShown }
        assertTrue((screen.binding.emptyView as android.view.View).isShown)
    }

    @Test
    fun anUnknownCategoryGoesBack() {
        assertTrue(open("ca0000000000000000000404").isFinishing)
    }
}
