/*
 * Opens the tick modal as ActivityNavigator.baseTickModal starts it, from a bare host activity
 * whose next started intent goes to AppRun.open, then reads the texts the modal shows. Each test
 * opens its own modal, so the tests share no state. The event type, the optional text and the
 * instant flag decide the title and subtitle that are checked.
 */
package es.zalvivo.webel.domain.baseTick

import android.app.Activity
import android.widget.TextView
import app.model.ActivityNavigator
import app.model.CompletionEvent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tick modal shows the texts of the event it is opened for, and closes on its button. */
@RunWith(RobolectricTestRunner::class)
class BaseTickModalTest {

    /** The modal as ActivityNavigator.baseTickModal starts it. */
    private fun open(type: CompletionEvent, text: String? = null, instant: Boolean = false): BaseTickModal {
        // The host is a plain Activity only so the navigator has something to start from. The
        // modal is built from the intent Robolectric records, not launched for real.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).baseTickModal(type, instant, text)
        return AppRun.open(BaseTickModal::class.java, shadowOf(host).nextStartedActivity)
    }

    /**
     * Reads a TextView's text by its id. The !! fails the test at once if the layout lacks that
     * view.
     */
    private fun BaseTickModal.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aCompletedGuideShowsItsTextAndTheButtonCloses() {
        val modal = open(CompletionEvent.GUIDE_COMPLETED, "Ya sabes publicar tu anuncio")
        assertEquals(modal.getString(R.string.guide_modal_title), modal.text(R.id.txtTitle))
        assertEquals("Ya sabes publicar tu anuncio", modal.text(R.id.txtSubtitle))
        AppRun.click(modal.findViewById<android.view.View>(R.id.wbtnBackProfile)!!)
        assertTrue(modal.isFinishing)
    }

    @Test
    fun aTransferNamesItsSpeed() {
        // The same event gives a different subtitle by the instant flag alone: true gives the
        // instant string, and the default false gives the standard one.
        val instant = open(CompletionEvent.TRANSFER_SUCCESSFUL, instant = true)
        assertEquals(instant.getString(R.string.successfully_sent_money_instant), instant.text(R.id.txtSubtitle))
        val standard = open(CompletionEvent.TRANSFER_SUCCESSFUL)
        assertEquals(standard.getString(R.string.successfully_sent_money_standard), standard.text(R.id.txtSubtitle))
    }

    @Test
    fun anUnknownEventCloses() {
        // NONE has no texts to show, so the modal should already be finishing when it opens.
        assertTrue(open(CompletionEvent.NONE).isFinishing)
    }
}
