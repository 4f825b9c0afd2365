/*
 * Drives the preferences screen into the weekly schedule selector and checks which working days
 * the stub backend stores. Before each test the backend starts and a professional signs in, and
 * after each test the backend stops. storedDays reads the saved day numbers; the assertions show 0
 * is Monday and 2 is Wednesday. openSchedule is shared by both tests: it opens preferences, taps
 * the schedule row and returns the next screen with its week selector.
 */
package es.zalvivo.webel.domain.professionals.preferences.preferences

import android.app.Activity
import android.widget.TextView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.scheduleSelector.WebelScheduleSelector
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional changes the days of the week they work, from their preferences. */
@RunWith(RobolectricTestRunner::class)
class PreferencesActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Reads user/me with the current token and maps each schedule entry to its day, so a day with
     * two ranges of hours would appear twice.
     */
    private fun storedDays(): List<Int> = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
        .getAsJsonObject("professional").getAsJsonArray("schedule").map { it.asJsonObject["day"].asInt }

    /** The schedule screen as the preferences' "my schedule" row opens it, with its week selector. */
    private fun openSchedule(): Pair<PreferencesFragmentControllerActivity, WebelScheduleSelector> {
        val prefs = AppRun.open(PreferencesActivity::class.java)
        AppRun.click(prefs.binding.clMySchedule)
        val screen: PreferencesFragmentControllerActivity = AppRun.nextScreen(prefs)
        // The lookup may give null at first, and waitFor keeps retrying it, so the pair is
        // returned only once the selector exists.
        return screen to AppRun.waitFor { screen.findViewById<WebelScheduleSelector>(R.id.scheduleSelector) }
    }

    @Test
    fun aWorkingDayTakenOffIsSavedOnceTheFewHoursAreConfirmed() {
        // The seeded professional starts with Monday and Wednesday.
        assertEquals(listOf(0, 2), storedDays())
        val (screen, week) = openSchedule()
        assertEquals(app.getString(R.string.wednesday), (week.binding.siWednesday.binding.txtDay as TextView).text.toString())
        assertTrue(week.binding.siMonday.hasSchedule())

        week.binding.siMonday.binding.swEnabled.isChecked = false
        AppRun.click(screen.binding.wlbNext)
        // With Monday off there are too few hours, so Next shows a warning instead of saving. The
        // dialog texts go into the failure message.
        assertTrue(latestDialogTexts().toString(), app.getString(R.string.have_selected_few_hours) in latestDialogTexts())
        // Nothing is stored until the warning is answered.
        assertEquals(listOf(0, 2), storedDays())

        // Continue saves the week without Monday, and the screen finishes with RESULT_OK, leaving
        // only Wednesday stored.
        AppRun.tapInDialog(app.getString(R.string.continue_str))
        AppRun.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf(2), storedDays())
    }

    @Test
    fun aWeekWithEnoughHoursIsSavedWithoutAsking() {
        val (screen, _) = openSchedule()
        AppRun.click(screen.binding.wlbNext)
        AppRun.waitFor { screen.isFinishing }
        // With the seeded week untouched, Next saves directly and no confirmation text appears.
        assertFalse(app.getString(R.string.is_schedule_correct) in latestDialogTexts())
        assertEquals(listOf(0, 2), storedDays())
    }
}
