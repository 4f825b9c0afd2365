/*
 * Tests creating a calendar event from the add screen and checks what the stub backend stores.
 * open starts the screen three days ahead with an empty page extra and runs due tasks. Each test
 * then waits for the first tab's form, fills it, and saves with the lower bar.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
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
import java.io.Serializable
import java.util.Calendar

/** A professional blocks a day of their calendar with an event. */
@RunWith(RobolectricTestRunner::class)
class AddEventActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Lists the stored events from the events array under the data of calendar/event.
     */
    private fun events() = AppRun.call("GET", "calendar/event", token = AppRun.token())["data"].asJsonObject["events"].asJsonArray
        .map { it.asJsonObject }

    /** The screen as the calendar's add button opens it: the selected day, no page. */
    private fun open(): AddEventActivity {
        // Three days from now.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time
        // page is put as a null Serializable, so the extra exists but holds nothing.
        val intent = Intent().putExtra("date", day).putExtra("page", null as Serializable?)
        // runDue runs the work the screen queued while opening.
        return AppRun.open(AddEventActivity::class.java, intent).also { AppRun.runDue() }
    }

    @Test
    fun aWholeDayEventIsSavedWithItsTitle() {
        val screen = open()
        val form = AppRun.waitFor { screen.firstTab.binding }
        form.wetTitleOneDay.setText("Dentista")
        form.swAllDayBlocked.isChecked = true
        AppRun.click(screen.binding.lowerBar)

        AppRun.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val event = events().single()
        assertEquals("Dentista", event["title"].asString)
        // A whole-day block starts at minute 0 and lasts 1440 minutes, which is 24 hours.
        assertEquals(0, event["startMinutes"].asInt)
        assertEquals(1440, event["duration"].asInt)
    }

    @Test
    fun aTitleLeftBlankIsSavedAsNewEvent() {
        val screen = open()
        val form = AppRun.waitFor { screen.firstTab.binding }
        // An empty title is stored as the new_event text.
        form.wetTitleOneDay.setText("")
        form.swAllDayBlocked.isChecked = true
        AppRun.click(screen.binding.lowerBar)
        AppRun.waitFor { screen.isFinishing }
        assertEquals(app.getString(R.string.new_event), events().single()["title"].asString)
    }
}
