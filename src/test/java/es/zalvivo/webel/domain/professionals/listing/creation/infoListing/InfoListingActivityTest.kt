/*
 * Checks that the information step's answers respond to real touch events, not just programmatic
 * clicks. The test opens listing ...002's summary and goes to the info step. It waits for the
 * three radio buttons with the expected labels, sends each one a down and up pair, runs due tasks,
 * and then checks that all three are checked.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.infoListing

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.RadioButton
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The information questions of a listing, opened from the listing's summary. */
@RunWith(RobolectricTestRunner::class)
class InfoListingActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun yesNoAndSingleChoiceAnswersTakeAFingersTap() {
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent("li0000000000000000000002") }
        AppRun.click(summary.binding.clInfo)
        val info: InfoListingActivity = AppRun.nextScreen(summary)
        // waitFor retries until takeIf yields a value, which happens only when exactly three
        // matching buttons are on screen.
        val answers = AppRun.waitFor { info.window.decorView.textViews().filterIsInstance<RadioButton>().filter { it.text.toString() in listOf("Sí", "Más de 5 años") }.takeIf { it.size == 3 } }
        // A finger's tap: down and up on the answer, which clicks only a view that takes taps.
        answers.forEach {
            val now = SystemClock.uptimeMillis()
            it.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            // The up event comes 50 ms after the down at the same point (1,1) inside the view, so
            // it reads as a tap.
            it.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
            // Android posts the click that follows ACTION_UP, so pending main-thread work is run
            // before the next answer is tapped.
            AppRun.runDue()
        }
        assertTrue(answers.all { it.isChecked })
    }
}
