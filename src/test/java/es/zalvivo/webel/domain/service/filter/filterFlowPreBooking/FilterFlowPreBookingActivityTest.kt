/*
 * Drives the pre-booking availability flow under Robolectric against the stub backend. Each test
 * signs in and reaches the client's home through the splash. It picks a category on the search tab
 * and opens the flow activity from the intent the home started for a result. Results are handed
 * back by hand with receiveResult under that same intent, so the tests can check the listing
 * search the home starts next. The showFilter flag is switched on before the category is picked,
 * and the first test expects it to be off once the search has gone out.
 */
package es.zalvivo.webel.domain.service.filter.filterFlowPreBooking

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.model.ActivityNavigator
import app.model.RecurrenceType
import app.webel.util.ProfileRepository
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDurationSlider
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client picks a category in the search tab, says when they need it, and gets the listing searched with it. */
@RunWith(RobolectricTestRunner::class)
class FilterFlowPreBookingActivityTest {

    @Before
    fun start() {
        // The backend is brought up first and the session signed in second, the same order in
        // every test class here.
        AppRun.startBackend()
        AppRun.signIn()
    }

    /**
     * Pairs with start: each test gets its own backend run, ended here.
     */
    @After
    fun stop() = StubBackend.stop()

    /** The client's home on its search tab, as the splash opens it. */
    private fun searchTab(): Pair<HomeActivity, SearchClientFragment> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        // runBlocking holds the test until the professional schedule is loaded, so it is in place
        // before homeIntent is asked for.
        runBlocking { ProfileRepository.loadProfessionalSchedule(splash, true) }
        // With skipLaunch set, the intent is taken and opened below through AppRun.open, and !!
        // fails the test at once if homeIntent gives null.
        val intent = ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent(null)!!
        // The splash is finished so the home opened next is the only live screen of the pair.
        splash.finish()
        val home = AppRun.open(HomeActivity::class.java, intent)
        // openFlow reads the tab's binding straight away, so the tab is taken only once it is
        // resumed and the binding is set.
        val tab = AppRun.waitFor { (home.currentFragment() as? SearchClientFragment)?.takeIf { it.isResumed && it.binding != null } }
        return home to tab
    }

    /** The pre-booking flow that the search tab opens for the cleaning category, and the intent it was started with. */
    private fun openFlow(): Triple<HomeActivity, FilterFlowPreBookingActivity, Intent> {
        val (home, tab) = searchTab()
        // Set before the pick; the weekly test later expects this same flag back to false.
        UserSessionFlagsSingleton.showFilter.enabled = true
        val selector = tab.binding!!.addressDirection as WebelCategorySelector
        // The selector's callback is called directly, as a pick in the selector would call it;
        // both !! fail the test if no callback is set or the id matches no category.
        selector.categorySelectedCallback!!(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
        // Runs posted work so the home has started the flow before its started intent is read.
        AppRun.runDue()
        // The intent is kept and returned so receiveResult can later match the flow's result to
        // this start.
        val started = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(FilterFlowPreBookingActivity::class.java.name, started.component!!.className)
        return Triple(home, AppRun.open(FilterFlowPreBookingActivity::class.java, started), started)
    }

    /**
     * The !! fails the test at once when the id is not in the flow's layout.
     */
    private fun FilterFlowPreBookingActivity.tap(id: Int) = AppRun.click(findViewById<View>(id)!!)

    @Test
    fun aWeeklyMorningChoiceComesBackAndTheListingIsSearchedWithIt() {
        val (home, flow, started) = openFlow()
        // Choosing weekly first makes the later day and hour taps describe a recurring schedule.
        flow.tap(R.id.clRecurrent)
        // The option taken is the one highlighted.
        assertNotNull(flow.findViewById<View>(R.id.clRecurrent)!!.background)
        assertNull(flow.findViewById<View>(R.id.clPunctual)!!.background)
        flow.tap(R.id.txtMonday)
        flow.tap(R.id.txtWednesday)
        // One hour cell and then the bottom button send the choice.
        flow.tap(R.id.cl912)
        flow.tap(R.id.bottomLayout)

        // A complete weekly choice closes the flow with its result already set.
        assertTrue(flow.isFinishing)
        val result = shadowOf(flow)
        val filter = result.resultIntent.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        assertEquals(RecurrenceType.RECURRENT, filter.recurrence)
        // One entry per weekday tapped, here Monday and Wednesday, so two.
        assertEquals(2, filter.data.size)
        // 540 minutes is 9 × 60, the start of the hour cell chosen, counted in minutes.
        assertEquals(540, filter.data[0].startRangeSearched.startMinutes)

        // The system would deliver this on return; here it is passed to the home by hand.
        shadowOf(home).receiveResult(started, result.resultCode, result.resultIntent)
        val search = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(ListingListActivity::class.java.name, search.component!!.className)
        assertEquals("ca0000000000000000000002", search.getStringExtra("categoryId"))
        val sent = search.getSerializableExtra("availabilityFilter") as AvailabilityFilterInner
        // Only the days are compared, so the filter passed on need not be the same instance as the
        // one returned.
        assertEquals(filter.getDays(), sent.getDays())
        assertFalse(UserSessionFlagsSingleton.showFilter.enabled)
    }

    @Test
    fun flexibleShowsTheHourCellsAndExactTheTimePicker() {
        val (_, flow, _) = openFlow()
        flow.tap(R.id.cvFlexible)
        // isShown is true only when the view and every ancestor are visible, so a hidden parent
        // section also reads as not shown.
        assertTrue(flow.findViewById<View>(R.id.cl912)!!.isShown)
        assertFalse(flow.findViewById<View>(R.id.timePicker)!!.isShown)
        flow.tap(R.id.cvExact)
        assertTrue(flow.findViewById<View>(R.id.timePicker)!!.isShown)
        assertFalse(flow.findViewById<View>(R.id.cl912)!!.isShown)
    }

    @Test
    fun aWeeklyHourWithoutAWeekdayIsRefused() {
        val (_, flow, _) = openFlow()
        flow.tap(R.id.clRecurrent)
        flow.tap(R.id.cl912)
        flow.tap(R.id.bottomLayout)
        // Still open: a weekly hour with no weekday is not sent back.
        assertFalse(flow.isFinishing)
        assertTrue(flow.getString(R.string.must_select_one_day_week) in latestDialogTexts())
    }

    @Test
    fun skippingSearchesTheCategoryWithNoAvailability() {
        val (home, flow, started) = openFlow()
        // Skip closes the flow without any day or hour being chosen.
        flow.tap(R.id.wbtnSkip)
        assertTrue(flow.isFinishing)
        shadowOf(home).receiveResult(started, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        val search = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("ca0000000000000000000002", search.getStringExtra("categoryId"))
        // Skipping passes the category on but no availabilityFilter extra at all.
        assertNull(search.getSerializableExtra("availabilityFilter"))
    }

    @Test
    fun theBottomButtonReadsSearchOnOpen() {
        val (_, flow, _) = openFlow()
        // The button's label is read from every text view inside the bottom layout.
        val words = flow.findViewById<View>(R.id.bottomLayout)!!.textViews().map { it.text.toString() }
        assertTrue(flow.getString(R.string.home_navbar_search) in words)
    }

    @Test
    fun theDurationSliderDraggedToItsEndReadsItsLastLabel() {
        val (_, flow, _) = openFlow()
        val slider = flow.findViewById<WebelDurationSlider>(R.id.durationSlider)!!
        val bar = slider.binding.durationSlider
        // One timestamp serves the whole gesture.
        val time = SystemClock.uptimeMillis()
        // Down at the bar's left edge, then move and up at its full width, all at half its height,
        // drag the thumb across the whole bar.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to bar.width.toFloat(), MotionEvent.ACTION_UP to bar.width.toFloat()))
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0))
        // Lets the label update posted by the drag run before it is read.
        AppRun.runDue()
        assertEquals("5h o más", slider.binding.txtSliderValue.text.toString())
    }
}
