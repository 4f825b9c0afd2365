/*
 * Tests the agenda synchronization screen against the stub backend, with a professional signed in
 * before each test. linked counts the calendars the backend holds for the user. open returns the
 * screen only once its synchronize row has a click listener, so every test taps a screen that has
 * finished loading. The tests cover unlinking through the delete sheet, the help link, and a
 * sign-in the user cancels.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.faqs.faqsSynchronizeEvents.FaqsSynchronizeEventsActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A professional links their Google calendar to the app's agenda, or stops linking it. */
@RunWith(RobolectricTestRunner::class)
class AgendaSynchronizationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Counts the entries in the calendar/google data array; 0 means no calendar is linked.
     */
    private fun linked() = AppRun.call("GET", "calendar/google", token = AppRun.token())["data"].asJsonArray.size()

    private fun open(): AgendaSynchronizationActivity {
        val screen = AppRun.open(AgendaSynchronizationActivity::class.java)
        // The accounts are bound (and the synchronize row listens) once they have loaded.
        AppRun.waitFor { screen.binding.clSynchronize.hasOnClickListeners() }
        return screen
    }

    @Test
    fun aLinkedCalendarShowsItsAccountAndStopsBeingLinkedOnConfirm() {
        // Links a calendar through the backend before the screen opens, so the screen loads in its
        // linked state.
        AppRun.call("PUT", "calendar/google", JsonObject().apply { addProperty("code", "server-auth-code") }, AppRun.token())
        val screen = open()
        assertEquals(View.VISIBLE, screen.binding.clSynchronized.visibility)
        assertEquals("pro@example.com", screen.binding.txtEmail.text.toString())

        AppRun.click(screen.binding.txtDelete)
        // The stop sheet is the latest dialog, and its decor view holds the stop button.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        AppRun.click(sheet.findViewById<View>(R.id.txtStopSynchronizing)!!)
        // Unlinking brings back the synchronize row. After that the backend holds no calendar, and
        // the account's email and delete link are hidden.
        AppRun.waitFor { screen.binding.clSynchronize.visibility == View.VISIBLE }
        assertEquals(0, linked())
        assertFalse(screen.binding.txtEmail.isShown || screen.binding.txtDelete.isShown)
    }

    @Test
    fun theHelpOpensTheSyncQuestions() {
        val screen = open()
        AppRun.click(screen.binding.txtHelp)
        // Opens the activity the help link started, from the intent the shadow recorded.
        val faqs = AppRun.open(FaqsSynchronizeEventsActivity::class.java, shadowOf(screen).nextStartedActivity)
        assertTrue(app.getString(R.string.faq_3_text) in faqs.window.decorView.textViews().map { it.text.toString() })
    }

    @Test
    fun aSignInTurnedDownLinksNothingAndSaysWhy() {
        val screen = open()
        AppRun.click(screen.binding.clSynchronize)
        val signIn = shadowOf(screen).nextStartedActivityForResult
        // Returns a cancelled result for the sign-in the screen started, as if the user turned it
        // down. runDue then runs what that result queued.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        AppRun.runDue()
        assertTrue(latestDialogTexts().toString(), app.getString(R.string.synchronization_permissions_not_accepted_modal_title) in latestDialogTexts())
        assertEquals(0, linked())
    }
}
