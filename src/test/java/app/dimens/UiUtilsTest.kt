package app.dimens

import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The safe-click guard the app's buttons tap through: a second tap within a second is dropped. */
@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {

    private fun after(millis: Long, tap: () -> Unit) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
        tap()
    }

    @Test fun aSecondTapWithinASecondIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var taps = 0
        UiUtils.setOnSafeClickListener(view) { taps++ }
        after(1000) { view.performClick() }
        after(999) { view.performClick() }
        assertEquals(1, taps)
        after(1) { view.performClick() }
        assertEquals(2, taps)
    }

    @Test fun theMainButtonTapsThroughTheGuard() {
        val context = android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Webel)
        val button = WebelMainButton(context, Robolectric.buildAttributeSet().build())
        var taps = 0
        button.setSafeOnClickListener { taps++ }
        fun listening(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        val target = listening(button)!!
        after(1000) { target.performClick() }
        after(500) { target.performClick() }
        after(1000) { target.performClick() }
        assertEquals(2, taps)
    }
}
