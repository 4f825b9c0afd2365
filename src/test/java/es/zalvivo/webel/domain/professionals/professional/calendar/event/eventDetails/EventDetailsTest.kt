/*
 * Tests the event details screen on events posted to the stub backend, with a professional signed
 * in. event builds the request body, leaving out the title when it is null, and returns the new
 * id. open builds the details activity for that id through Robolectric. Each test waits until the
 * title text fills before checking the screen.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A professional opens an event of their calendar. */
@RunWith(RobolectricTestRunner::class)
class EventDetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = stubs.backend.StubBackend.stop()

    private fun event(title: String?, startMinutes: Int, duration: Int): String {
        val body = JsonObject().apply {
            // A null title leaves the field out of the body, so the event is stored without a
            // title.
            title?.let { addProperty("title", it) }
            addProperty("date", "2027-01-15")
            addProperty("startMinutes", startMinutes)
            addProperty("duration", duration)
            addProperty("type", 0)
        }
        return AppRun.call("POST", "calendar/event", body, AppRun.token()).getAsJsonObject("data").get("_id").asString
    }

    private fun open(eventId: String): EventDetailsActivity {
        val intent = Intent(app, EventDetailsActivity::class.java).putExtra("eventId", eventId)
        // setup moves the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(EventDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun anEventShowsItsTitleAndHours() {
        // 540 minutes is 09:00, which the start label shows.
        val screen = open(event("Dentista", 540, 90))
        AppRun.waitFor { screen.binding.tvTitle.text.isNotEmpty() }

        assertEquals("Dentista", screen.binding.tvTitle.text.toString())
        assertEquals(app.getString(R.string.event_created_by_me), screen.binding.tvSubtitle.text.toString())
        val times = screen.binding.eventDate.timeHolder!!
        assertEquals(View.VISIBLE, times.clStartEndHour.visibility)
        assertEquals("Start: 09:00", times.txtStart.text.toString())
        assertTrue(times.txtDuration.text.isNotBlank())
    }

    @Test
    fun anUntitledWholeDayEventShowsTheFallbacks() {
        // Minute 0 with 1440 minutes is a whole day. The start and end row is hidden, the duration
        // reads as all day, and the title falls back to new_event.
        val screen = open(event(null, 0, 1440))
        AppRun.waitFor { screen.binding.tvTitle.text.isNotEmpty() }

        assertEquals(app.getString(R.string.new_event), screen.binding.tvTitle.text.toString())
        val times = screen.binding.eventDate.timeHolder!!
        assertEquals(View.GONE, times.clStartEndHour.visibility)
        assertEquals(app.getString(R.string.duration_all_day), times.txtDuration.text.toString())
    }

    /** An event of two whole days from 10:00 ends at 10:00 on its last day. */
    @Test
    fun anEventOfWholeDaysFromMidDayEndsAtItsStartHour() {
        // 600 minutes is 10:00 and 2880 minutes is two days, so the end falls at 10:00 two days
        // later.
        val screen = open(event("Congreso", 600, 2880))
        AppRun.waitFor { screen.binding.tvTitle.text.isNotEmpty() }

        assertTrue(screen.binding.eventDate.durationHolder!!.txtEndDate.text.endsWith(" - 10:00"))
    }

    /** An event of their own is deleted, not unlinked: "Stop synchronizing" shows only for a linked calendar's event. */
    @Test
    fun anOwnEventOffersDeleteWithoutStopSynchronizing() {
        val screen = open(event("Dentista", 540, 90))
        AppRun.waitFor { screen.binding.tvTitle.text.isNotEmpty() }

        // The cancel row shows while the main button stays hidden.
        assertTrue(screen.binding.clCancel.isShown)
        assertFalse(screen.binding.mainButton.isShown)
    }

    @Test
    fun anUnknownEventShowsAnError() {
        // The id matches no stored event. The only check is that some dialog text appears.
        open("ev0000000000000000000404")
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }
    }
}
