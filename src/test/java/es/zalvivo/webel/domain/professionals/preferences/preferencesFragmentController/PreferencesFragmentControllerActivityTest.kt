/*
 * Exercises the preferences controller screen in its schedule and work-area modes, driving real
 * views under Robolectric and reading the results back from the stub backend. Each test starts the
 * backend and signs in a professional. It then either navigates straight to the schedule selector
 * or reaches it through the preferences screen. Most tests follow the same order: wait for a view
 * to be laid out, tap it with fingerTap or AppRun.click, fill the time-picker sheet with
 * pickHours, press Next, and then read user/me. openAreas also returns the map from the selector's
 * map fragment, so a test can tap coordinates on it.
 */
package es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TimePicker
import app.model.SelectorType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import android.content.Intent
import app.availability.FullAvailabilityActivity
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.booking.BookingData
import recurrentschedule.RecurrentScheduleAdapterItem
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A professional picks the work areas where they work, on the map of their city, and their weekly hours. */
@RunWith(RobolectricTestRunner::class)
class PreferencesFragmentControllerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Lists the stored work-area ids from the cyroVik array of user/me, in the order the backend
     * returns them.
     */
    private fun storedAreas(): List<String> = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
        .getAsJsonObject("professional").getAsJsonArray("cyroVik").map { it.asString }

    @Test
    fun hoursPickedForADayOnTheSheetAreSaved() {
        val screen = AppRun.navigate(PreferencesFragmentControllerActivity::class.java) { it.preferencesIntent(SelectorType.SCHEDULE_SELECTOR) }
        // Waits for Monday's 09:00 text to exist and clicks it. This opens the hours sheet, which
        // is read below as the latest dialog.
        AppRun.click(AppRun.waitFor { screen.findViewById<View>(R.id.siMonday)?.textViews()?.firstOrNull { it.text.toString() == "09:00" } })
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<TimePicker>(R.id.timePickerSince)!!.apply { hour = 10; minute = 0 }
        sheet.findViewById<TimePicker>(R.id.timePickerUntil)!!.apply { hour = 14; minute = 2 } // quarters: 30
        AppRun.click(sheet.findViewById<View>(R.id.button)!!)

        // Next asks for confirmation here, and Continue in that dialog saves before the screen
        // finishes.
        AppRun.click(screen.binding.wlbNext)
        AppRun.tapInDialog(app.getString(R.string.continue_str))
        AppRun.waitFor { screen.isFinishing }
        val monday = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
            .getAsJsonObject("professional").getAsJsonArray("schedule").map { it.asJsonObject }.single { it["day"].asInt == 0 }
        // 10:00 is 600 minutes. The end picked as 14:02 comes back as 870, which is 14:30, so the
        // saved end is not the raw picked minute.
        assertEquals(600 to 870, monday["startMinutes"].asInt to monday["endMinutes"].asInt)
    }

    /** The work areas selector opened from the preferences, and the map it got from its map fragment, as the app asks for it. */
    private fun openAreas(): Pair<PreferencesFragmentControllerActivity, GoogleMap> {
        val prefs = AppRun.open(PreferencesActivity::class.java)
        AppRun.click(prefs.binding.clMyWorkAreas)
        val screen: PreferencesFragmentControllerActivity = AppRun.nextScreen(prefs)
        // The map fragment is a child of the work areas selector, and waitFor retries until the
        // first SupportMapFragment is found there.
        val mapFragment = AppRun.waitFor { screen.workAreasSelector.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().firstOrNull() }
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        // getMapAsync sets map from its callback, so the map is returned only once that callback
        // has run.
        return screen to AppRun.waitFor { map }
    }

    @Test
    fun anAreaTappedOnTheMapIsSaved() {
        // The seeded professional has one area stored.
        assertEquals(listOf("wa0000000000000000000001"), storedAreas())
        val (screen, map) = openAreas()
        map.tap(LatLng(40.4950, -3.6880))
        // The tap lands inside another area, so the Next label counts two areas and the button
        // becomes enabled.
        assertEquals("Selected areas: 2", screen.binding.wlbNext.textView.text.toString())
        assertTrue(screen.binding.wlbNext.button.isEnable)

        AppRun.click(screen.binding.wlbNext)
        AppRun.tapInDialog(app.getString(R.string.continue_str))
        AppRun.waitFor { screen.isFinishing }
        // The new area is stored after the one already there.
        assertEquals(listOf("wa0000000000000000000001", "wa0000000000000000000003"), storedAreas())
    }

    @Test
    fun theListTabListsTheAreasTickingThoseChosenOnTheMap() {
        val (screen, map) = openAreas()
        val b = screen.workAreasSelector.binding!!
        // The list tab is shown and left once before the tap, so the list read later must reflect
        // a choice made after it was first opened.
        AppRun.click(b.clList); AppRun.click(b.clMap)
        map.tap(LatLng(40.4950, -3.6880))
        // settle lets the list lay out its rows before they are read.
        AppRun.click(b.clList); AppRun.settle()
        // The list is visible with a real width and the map is hidden, so the rows read below are
        // the ones on screen.
        assertTrue(b.rvWorkAreas.isShown && b.rvWorkAreas.width > 0 && !b.wamWorkAreas.isShown)
        // Each row's text views in layout order: the first holds the area name and the second is
        // its check box.
        val rows = b.rvWorkAreas.recycler.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).textViews() } }
        // Both the stored area and the one tapped on the map are listed and ticked.
        assertEquals(listOf("Madrid centro true", "Madrid norte true"), rows.map { "${it[0].text} ${(it[1] as CompoundButton).isChecked}" })
    }

    @Test
    fun aFingerOnADaysSwitchTurnsTheDayOn() {
        val screen = AppRun.navigate(PreferencesFragmentControllerActivity::class.java) { it.preferencesIntent(SelectorType.SCHEDULE_SELECTOR) }
        // The switch is taken only once it has a width, because fingerTap aims at the middle of
        // the view's width and height.
        val toggle = AppRun.waitFor { screen.findViewById<View>(R.id.siTuesday)?.findViewById<CompoundButton>(R.id.paint)?.takeIf { it.width > 0 } }
        fingerTap(toggle)
        // The down and up touch turns Tuesday on.
        assertTrue(toggle.isChecked)
    }

    /** A finger's tap (down and up) on [view], where it lands. */
    private fun fingerTap(view: View) {
        // Both events share one timestamp and hit the view's centre in its own coordinates. settle
        // then runs whatever the touch queued.
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, view.width / 2f, view.height / 2f, 0)) }
        AppRun.settle()
    }

    /** Picks [since] to [until] o'clock on the open hours sheet and saves. */
    private fun pickHours(since: Int, until: Int) = ShadowDialog.getLatestDialog().run {
        // Only the hours are set, so the minutes keep whatever the pickers already show.
        findViewById<TimePicker>(R.id.timePickerSince)!!.hour = since
        findViewById<TimePicker>(R.id.timePickerUntil)!!.hour = until
        // The sheet's button saves the picked hours to the row it was opened for.
        AppRun.click(findViewById<View>(R.id.button)!!)
    }

    @Test
    fun oneTapOnADaysFromFieldOpensItsSheet() {
        val screen = AppRun.navigate(PreferencesFragmentControllerActivity::class.java) { it.preferencesIntent(SelectorType.SCHEDULE_SELECTOR) }
        // Waits until Monday's from-field shows 09:00 and has a width, so the finger lands on it.
        val from = AppRun.waitFor { screen.findViewById<View>(R.id.siMonday)?.findViewById<EditText>(R.id.txtSince)?.takeIf { it.text.toString() == "09:00" && it.width > 0 } }
        fingerTap(from)
        // The tap opens the sheet instead of giving the field focus.
        assertFalse(from.isFocused)
        // The latest dialog must be showing and must contain the from-picker.
        assertTrue(ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.timePickerSince) != null } == true)
    }

    @Test
    fun aDayTurnedOnAfterEditScheduleGetsAnHourRowToFill() {
        val screen = AppRun.navigate(PreferencesFragmentControllerActivity::class.java) { it.preferencesIntent(SelectorType.SCHEDULE_SELECTOR) }
        // Next becomes enabled once the saved week has loaded into the selector.
        AppRun.waitFor { screen.binding.wlbNext.button.isEnable }
        // Monday and Wednesday, 9:00 to 18:00, and Monday cut to 9:00-13:00: too few hours, the warning shows.
        AppRun.click(screen.findViewById<View>(R.id.siMonday)!!.textViews().first { it.text.toString() == "09:00" })
        // Monday now holds four hours, from 9:00 to 13:00.
        pickHours(9, 13)
        AppRun.click(screen.binding.wlbNext)
        // Edit schedule closes the warning and keeps the screen open for more changes.
        AppRun.tapInDialog(app.getString(R.string.edit_schedule))

        val tuesday = screen.findViewById<ScheduleItem>(R.id.siTuesday)!!
        // Tuesday starts off. Turning it on adds an empty row of hours, and the test waits for
        // that row's from-field and clicks it.
        fingerTap(tuesday.findViewById<CompoundButton>(R.id.paint)!!)
        AppRun.click(AppRun.waitFor { tuesday.findViewById<EditText>(R.id.txtSince) })
        pickHours(9, 18)
        // With Tuesday 9:00 to 18:00 added, Next saves without the warning.
        AppRun.click(screen.binding.wlbNext)
        AppRun.waitFor { screen.isFinishing }
        val days = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
            .getAsJsonObject("professional").getAsJsonArray("schedule").map { it.asJsonObject["day"].asInt }
        // Monday, Tuesday and Wednesday are stored, in day order.
        assertEquals(listOf(0, 1, 2), days)
    }

    @Test
    fun addHoursGivesADayASecondRangeOfHours() {
        val screen = AppRun.navigate(PreferencesFragmentControllerActivity::class.java) { it.preferencesIntent(SelectorType.SCHEDULE_SELECTOR) }
        AppRun.waitFor { screen.binding.wlbNext.button.isEnable }
        // Monday holds 9:00 to 18:00; its "Add hours" opens the sheet of a new row.
        AppRun.click(screen.findViewById<ScheduleItem>(R.id.siMonday)!!.binding.txtAddHours)
        // Add hours opens the sheet straight away.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        pickHours(19, 21)
        // Next saves with no dialog, since the week already has enough hours.
        AppRun.click(screen.binding.wlbNext)
        AppRun.waitFor { screen.isFinishing }
        val monday = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
            .getAsJsonObject("professional").getAsJsonArray("schedule").map { it.asJsonObject }.filter { it["day"].asInt == 0 }
        // Monday keeps 9:00 to 18:00 (540 to 1080 minutes) and gains 19:00 to 21:00 (1140 to
        // 1260).
        assertEquals(listOf(540 to 1080, 1140 to 1260), monday.map { it["startMinutes"].asInt to it["endMinutes"].asInt })
    }

    @Test
    fun weeklyHoursSavedAreReadBackAsTheProfessionalsAvailability() {
        val prefs = AppRun.open(PreferencesActivity::class.java)
        AppRun.click(prefs.binding.clMySchedule)
        val screen: PreferencesFragmentControllerActivity = AppRun.nextScreen(prefs)
        // The selector holds the professional's hours (Monday and Wednesday, 9:00 to 18:00); Next saves them.
        AppRun.waitFor { screen.binding.wlbNext.button.isEnable }
        AppRun.click(screen.binding.wlbNext)
        AppRun.waitFor { screen.isFinishing }

        // A client's view of the professional's week, as the booking opens it.
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            professional.userID = "5f0000000000000000000002"
        }
        val week = AppRun.open(FullAvailabilityActivity::class.java, Intent().putExtra("bookingData", booking))
        val days = week.weeklyScheduleFragment.requireView().findViewById<WebelLoadingRecyclerView<*>>(R.id.rvDays)!!
        // Waits until the adapter holds 7 items, one for each weekday, and then takes each item's
        // schedule.
        val items = AppRun.waitFor { days.getAdapter().items.takeIf { it.size == 7 } }.map { (it as RecurrentScheduleAdapterItem).scheduleItem }
        // Only Monday and Wednesday have hours.
        assertEquals(listOf(0, 2), items.filter { it.items.isNotEmpty() }.map { it.day })
        // Monday's first range is 9:00 to 18:00.
        assertEquals(540 to 1080, items[0].items.first().let { it.startMinutes to it.endMinutes })
    }
}
