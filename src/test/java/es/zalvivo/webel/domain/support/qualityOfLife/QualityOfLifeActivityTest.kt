package es.zalvivo.webel.domain.support.qualityOfLife

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.models.internal.QualityOfLife
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The quality-of-life settings are for accounts whose token grants them; any other user is turned away. */
@RunWith(RobolectricTestRunner::class)
class QualityOfLifeActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun anAccountWithoutTheGrantIsTurnedAway() {
        AppRun.signIn("client@example.com")
        assertTrue(AppRun.open(QualityOfLifeActivity::class.java).isFinishing)
    }

    @Test
    fun theTesterAccountsGrantKeepsTheScreenOpen() {
        AppRun.signIn("tester@example.com")
        assertFalse(AppRun.open(QualityOfLifeActivity::class.java).isFinishing)
    }

    /** A finger's tap on the middle of [view], scrolled into sight, as the screen hands it to the view under it. */
    private fun touch(screen: Activity, view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        AppRun.runDue()
    }

    /** "Challenge card" takes a finger's tap (WebelRadioButton is built without the radio style) and Save keeps it. */
    @Test
    fun theChallengeCardTappedIsSaved() {
        AppRun.signIn("tester@example.com")
        val screen = AppRun.open(QualityOfLifeActivity::class.java)
        assertFalse(QualityOfLife.isChallengeCard(screen))
        touch(screen, screen.binding.wrbChallengeCard)
        screen.binding.wetUrl.setText(screen.binding.wetUrl.hint)
        AppRun.click(screen.binding.wbtnSave)
        assertTrue(QualityOfLife.isChallengeCard(screen))
    }
}
