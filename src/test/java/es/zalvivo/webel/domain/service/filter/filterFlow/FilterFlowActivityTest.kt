package es.zalvivo.webel.domain.service.filter.filterFlow

import android.app.Activity
import app.model.ActivityNavigator
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.user.ListingData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client narrows a category's listing by price in the filter flow the listing opens. */
@RunWith(RobolectricTestRunner::class)
class FilterFlowActivityTest {

    private val category = "ca0000000000000000000002"

    @Before
    fun start() {
        AppRun.startBackend()
        // The professional's second cleaning listing, at 45 €: the category's prices run from 15 to 45 €.
        val pro = AppRun.tokensOf("pro@example.com")["apiToken"].asString
        val id = AppRun.call("POST", "listing/$category", JsonObject(), pro)["data"].asJsonObject["_id"].asString
        AppRun.call("PUT", "listing/$id/main", JsonObject().apply {
            add("price", JsonObject().apply {
                addProperty("type", 0)
                add("original", JsonObject().apply { addProperty("amount", 4500); addProperty("currency", "EUR") })
            })
            addProperty("status", 1)
        }, pro)
        AppRun.signIn()
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The category's listing, as the client search opens it, once its first page has loaded. */
    private fun listing(): ListingListActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).listingListIntent(categoryId = category)
        val screen = AppRun.open(ListingListActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.waitFor { screen.binding.rvProfessionals.getAdapter().items.isNotEmpty() }
        return screen
    }

    /** The generic filter chip's flow, opened by the listing through its launcher, with its price range loaded. */
    private fun openFilters(screen: ListingListActivity): Pair<FilterFlowActivity, android.content.Intent> {
        AppRun.click(screen.binding.cGenericFilter)
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        val flow = AppRun.open(FilterFlowActivity::class.java, started)
        AppRun.waitFor { flow.genericFragment.priceFilterView?.referencePrice }
        return flow to started
    }

    private fun shown(screen: ListingListActivity) =
        screen.binding.rvProfessionals.getAdapter().items.filterIsInstance<ListingData>().map { it.listingId }.filter(String::isNotEmpty)

    private fun confirm(flow: FilterFlowActivity) = AppRun.click((flow.binding.wlbShowProfessional as WebelLowerBar).button)

    @Test
    fun aMaximumPriceComesBackToTheListingWhichSearchesAgainWithIt() {
        val screen = listing()
        assertEquals(2, shown(screen).size)
        val (flow, started) = openFilters(screen)
        val price = flow.genericFragment.priceFilterView!!
        assertEquals(1500, price.defaultPrice)
        assertEquals(4500, price.referencePrice)
        price.bindings.rsPrice.selectedMaxValue = 30
        confirm(flow)

        assertTrue(flow.isFinishing)
        val result = shadowOf(flow)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val filter = result.resultIntent.getSerializableExtra("genericFilter") as GenericFilter
        assertEquals(3000, filter.maxSelectedPrice)
        assertNull(filter.minSelectedPrice)

        shadowOf(screen).receiveResult(started, result.resultCode, result.resultIntent)
        assertEquals(3000, screen.listingModel.genericFilter.maxSelectedPrice)
        // The search sent again now leaves out the 45 € listing.
        AppRun.waitFor { shown(screen).takeIf { it == listOf("li0000000000000000000001") } }
    }
}
