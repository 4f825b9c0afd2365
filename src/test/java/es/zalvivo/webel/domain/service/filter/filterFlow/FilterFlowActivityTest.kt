/*
 * Robolectric tests of the filter flow that the listing's chips open, run against a stub backend
 * and a signed-in client. Setup adds a second active listing at 45 € so the category's prices span
 * a range. Each test opens the listing, starts the flow from the price or availability chip,
 * changes the price slider or picks a day and a time range, and confirms. It then reads the filter
 * from the flow's result intent, and sometimes hands that result back to the listing to check the
 * search that follows. A few tests check the less-than-a-day warning, the reset control and a
 * category that makes the flow close at once.
 */
package es.zalvivo.webel.domain.service.filter.filterFlow

import android.app.Activity
import android.content.Intent
import android.view.View
import app.model.DisplayMode
import app.model.RecurrenceType
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import java.util.Calendar
import app.model.ActivityNavigator
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.user.ListingData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import es.zalvivo.webel.latestDialogTexts
import stubs.backend.StubBackend

/** A client narrows a category's listing by price, or by when they need it, in the filter flow the listing opens. */
@RunWith(RobolectricTestRunner::class)
class FilterFlowActivityTest {

    private val category = "ca0000000000000000000002"

    @Before
    fun start() {
        AppRun.startBackend()
        // The professional's second cleaning listing, at 45 €: the category's prices run from 15 to 45 €.
        val pro = AppRun.tokensOf("pro@example.com")["apiToken"].asString
        // The new listing's id is needed to set its price and status in the next call.
        val id = AppRun.call("POST", "listing/$category", JsonObject(), pro)["data"].asJsonObject["_id"].asString
        AppRun.call("PUT", "listing/$id/main", JsonObject().apply {
            add("price", JsonObject().apply {
                addProperty("type", 0)
                // Amounts are in hundredths of the currency: 4500 is 45 €.
                add("original", JsonObject().apply { addProperty("amount", 4500); addProperty("currency", "EUR") })
            })
            addProperty("status", 1)
        }, pro)
        AppRun.signIn()
        // Runs after signing in, with the extra listing already on the backend.
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The category's listing, as the client search opens it, once its first page has loaded. */
    private fun listing(categoryId: String = category): ListingListActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).listingListIntent(categoryId = categoryId)
        val screen = AppRun.open(ListingListActivity::class.java, shadowOf(app).nextStartedActivity)
        // Returns only once the first page has items, so chip clicks and counts see loaded data.
        AppRun.waitFor { screen.binding.rvProfessionals.getAdapter().items.isNotEmpty() }
        return screen
    }

    /** The flow that a chip of the listing opens through its launcher, and the intent it was started with. */
    private fun openFrom(chip: View): Pair<FilterFlowActivity, Intent> {
        AppRun.click(chip)
        // The chip starts the flow for a result, so its intent is kept to deliver the result back
        // to the listing later.
        val started = shadowOf(chip.context as Activity).nextStartedActivityForResult.intent
        return AppRun.open(FilterFlowActivity::class.java, started) to started
    }

    /** The generic filter chip's flow, with its price range loaded. */
    private fun openFilters(screen: ListingListActivity): Pair<FilterFlowActivity, Intent> {
        val (flow, started) = openFrom(screen.binding.cGenericFilter)
        // Polls until the price view exists and has its reference price, which is the top of the
        // range loaded from the backend.
        AppRun.waitFor { flow.genericFragment.priceFilterView?.referencePrice }
        return flow to started
    }

    private fun shown(screen: ListingListActivity) =
        screen.binding.rvProfessionals.getAdapter().items.filterIsInstance<ListingData>().map { it.listingId }.filter(String::isNotEmpty)

    /**
     * The binding's field is cast to WebelLowerBar to reach its button.
     */
    private fun confirm(flow: FilterFlowActivity) = AppRun.click((flow.binding.wlbShowProfessional as WebelLowerBar).button)

    @Test
    fun aMaximumPriceComesBackToTheListingWhichSearchesAgainWithIt() {
        val screen = listing()
        // Both listings show before any filter is applied.
        assertEquals(2, shown(screen).size)
        val (flow, started) = openFilters(screen)
        val price = flow.genericFragment.priceFilterView!!
        assertEquals(1500, price.defaultPrice)
        assertEquals(4500, price.referencePrice)
        // The slider works in whole euros, so 30 here comes back as 3000 in the filter.
        price.bindings.rsPrice.selectedMaxValue = 30
        confirm(flow)

        assertTrue(flow.isFinishing)
        val result = shadowOf(flow)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val filter = result.resultIntent.getSerializableExtra("genericFilter") as GenericFilter
        assertEquals(3000, filter.maxSelectedPrice)
        // The lower handle was left untouched, so no minimum is sent.
        assertNull(filter.minSelectedPrice)

        // Delivering the result makes the listing store the filter and search again.
        shadowOf(screen).receiveResult(started, result.resultCode, result.resultIntent)
        assertEquals(3000, screen.listingModel.genericFilter.maxSelectedPrice)
        // The search sent again now leaves out the 45 € listing.
        AppRun.waitFor { shown(screen).takeIf { it == listOf("li0000000000000000000001") } }
    }

    @Test
    fun aDayAndMorningChosenComeBackAsTheListingsAvailabilityFilter() {
        val screen = listing()
        val (flow, started) = openFrom(screen.binding.cFilterAvailability)
        // Waits until the calendar step is resumed before a date is handed to it.
        AppRun.waitFor { flow.calendarFragment.isResumed }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        // The calendar's pick, as its dialog reports it to the screen.
        flow.onResult(day.time, "calendarDateSelected")
        AppRun.click(flow.findViewById<View>(R.id.cl912)!!)
        confirm(flow)

        assertTrue(flow.isFinishing)
        val result = shadowOf(flow)
        val filter = result.resultIntent.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        // One picked day gives a punctual recurrence.
        assertEquals(RecurrenceType.PUNCTUAL, filter.recurrence)
        assertTrue(AppUtils.isSameDayDates(day.time, filter.data[0].startDate!!))
        // 540 minutes is 9:00, the start of the range tapped.
        assertEquals(540, filter.data[0].startRangeSearched.startMinutes)

        shadowOf(screen).receiveResult(started, result.resultCode, result.resultIntent)
        assertEquals(filter.data[0].startDate, screen.listingModel.availabilityFilter!!.data[0].startDate)
    }

    @Test
    fun aDayAheadWithoutAnHourComesBackWithoutTheLessThanADayWarning() {
        val (flow, _) = openFrom(listing().binding.cFilterAvailability)
        AppRun.waitFor { flow.calendarFragment.isResumed }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        flow.onResult(day.time, "calendarDateSelected")
        confirm(flow)

        // The dialog texts are the assertion's message, so a failure shows what was on screen.
        assertFalse(latestDialogTexts().toString(), flow.getString(R.string.filter_less_24_hours_title) in latestDialogTexts())
        assertTrue(flow.isFinishing)
        val filter = shadowOf(flow).resultIntent.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        assertTrue(AppUtils.isSameDayDates(day.time, filter.data[0].startDate!!))
    }

    @Test
    fun aTableCategorysStartWithinADayComesBackOnlyOnceConfirmed() {
        // For this category the flow opens dayFragment instead of calendarFragment.
        val (flow, _) = openFrom(listing("ca0000000000000000000003").binding.cFilterAvailability)
        AppRun.waitFor { flow.dayFragment.isResumed }
        val today = Calendar.getInstance()
        flow.onResult(today.time, "calendarDateSelected")
        // From 21:00 on today: less than a day ahead.
        AppRun.click(flow.findViewById<View>(R.id.cl2100)!!)
        confirm(flow)
        // A start less than a day ahead holds the flow open behind a warning.
        assertFalse(flow.isFinishing)
        assertTrue(latestDialogTexts().toString(), flow.getString(R.string.filter_less_24_hours_title) in latestDialogTexts())

        // Only the warning's right button lets the filter go back.
        AppRun.tapInDialog(flow.getString(R.string.filter_less_24_hours_button_right))
        assertTrue(flow.isFinishing)
        val filter = shadowOf(flow).resultIntent.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        assertTrue(AppUtils.isSameDayDates(today.time, filter.data[0].startDate!!))
        // 1260 minutes is 21:00, the start tapped.
        assertEquals(1260, filter.data[0].startRangeSearched.startMinutes)
    }

    @Test
    fun aTableCategorysHourTappedAfterTheDayGoesIntoTheFilterKeptForTheDay() {
        val (flow, _) = openFrom(listing("ca0000000000000000000003").binding.cFilterAvailability)
        AppRun.waitFor { flow.dayFragment.isResumed }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        flow.onResult(day.time, "calendarDateSelected")
        AppRun.click(flow.findViewById<View>(R.id.cl912)!!)

        // The fragment already holds the range before anything is confirmed.
        val range = flow.dayFragment.filter!!.data[0].startRangeSearched
        assertEquals(540, range.startMinutes)
        // Start 540 plus an extension of 179 reaches minute 719, one minute before 12:00.
        assertEquals(179, range.extension)
    }

    @Test
    fun deleteFiltersPutsThePriceBackToTheWholeRangeAndNoBoundGoesBack() {
        val (flow, _) = openFilters(listing())
        val price = flow.genericFragment.priceFilterView!!
        price.bindings.rsPrice.selectedMaxValue = 30
        // Resetting moves the upper handle back to 45, the top of the range, so neither bound is
        // sent as chosen.
        AppRun.click(flow.binding.txtDeleteFilters as View)
        assertEquals(45, price.bindings.rsPrice.selectedMaxValue)
        confirm(flow)
        val filter = shadowOf(flow).resultIntent.getSerializableExtra("genericFilter") as GenericFilter
        assertNull(filter.minSelectedPrice)
        assertNull(filter.maxSelectedPrice)
    }

    @Test
    fun aCategoryTheAppDoesNotKnowClosesTheFlowAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The flow is expected to finish during creation for this category id, before anything is
        // shown.
        ActivityNavigator(app).startFilterFlow("ca0000000000000000000099", DisplayMode.GENERIC)
        val flow = AppRun.open(FilterFlowActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(flow.isFinishing)
    }
}
