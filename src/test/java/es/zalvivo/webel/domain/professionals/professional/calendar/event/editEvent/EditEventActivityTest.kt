/*
 * Tests editing an event reached from its details screen. event posts an event straight to the
 * stub backend and returns its id, and stored reads it back. Each test opens the details with that
 * id, waits for the title to load, taps edit, and takes the edit screen started next. The edit
 * form depends on how long the event lasts, so the tests cast it to the one-day form or the
 * several-days form.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent

import android.content.Intent
import app.dialogs2.OneDayEventFragment
import app.dialogs2.SeveralDaysEventFragment
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A professional renames an event of their calendar from its details. */
@RunWith(RobolectricTestRunner::class)
class EditEventActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun event(title: String = "Dentista", duration: Int = 90): String {
        // The event starts at minute 540, which is 9:00. The default length of 90 minutes keeps it
        // within one day.
        val body = JsonObject().apply {
            addProperty("title", title)
            addProperty("date", "2027-01-15")
            addProperty("startMinutes", 540)
            addProperty("duration", duration)
            addProperty("type", 0)
        }
        return AppRun.call("POST", "calendar/event", body, AppRun.token())["data"].asJsonObject["_id"].asString
    }

    private fun stored(id: String) = AppRun.call("GET", "calendar/event/$id", token = AppRun.token())["data"].asJsonObject

    @Test
    fun aRenamedEventIsSavedWithItsHours() {
        val id = event()
        val details = AppRun.open(EventDetailsActivity::class.java, Intent().putExtra("eventId", id))
        AppRun.waitFor { details.binding.tvTitle.text.isNotEmpty() }
        AppRun.click(details.binding.ivEdit)

        val edit: EditEventActivity = AppRun.nextScreen(details)
        // A 90-minute event is edited in the one-day form.
        val form = AppRun.waitFor { (edit.fragment as OneDayEventFragment).binding }
        assertEquals("Dentista", form.wetTitleOneDay.text.toString())
        form.wetTitleOneDay.setText("Dentista (revisión)")
        AppRun.click(edit.binding.wlbSaveChanges)

        // Polls the backend until the new title is stored. The hours must then be unchanged.
        AppRun.waitFor { stored(id)["title"].asString == "Dentista (revisión)" }
        assertEquals(540, stored(id)["startMinutes"].asInt)
        assertEquals(90, stored(id)["duration"].asInt)
    }

    @Test
    fun theTitleOfAnEventOfSeveralDaysShowsItsExampleWhileFocused() {
        // Three days long: the event spans several days.
        val id = event("Vacaciones", 3 * 24 * 60)
        val details = AppRun.open(EventDetailsActivity::class.java, Intent().putExtra("eventId", id))
        AppRun.waitFor { details.binding.tvTitle.text.isNotEmpty() }
        AppRun.click(details.binding.ivEdit)

        val edit: EditEventActivity = AppRun.nextScreen(details)
        // as? gives null until the fragment is a SeveralDaysEventFragment with a binding, so
        // waitFor keeps retrying until it is.
        val form = AppRun.waitFor { (edit.fragment as? SeveralDaysEventFragment)?.binding }
        val title = (form.wetTitle as WebelTextInputLayout).editText
        title.requestFocus()
        // runDue runs what focusing queued before the hint is read.
        AppRun.runDue()
        // The example is the field's own hint, drawn while it is empty (getHint gives the layout's label).
        val hint = android.widget.TextView::class.java.getDeclaredField("mHint").apply { isAccessible = true }.get(title)
        assertEquals(edit.getString(R.string.ie_english_class), hint?.toString())
    }
}
