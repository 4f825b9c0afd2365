package es.zalvivo.webel.domain.support.appInMaintenance

import android.content.Intent
import android.widget.TextView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The start while the backend is in maintenance: the maintenance screen, which back can't leave for the app. */
@RunWith(RobolectricTestRunner::class)
class AppInMaintenanceActivityTest {

    @Before fun setUp() { AppRun.startBackend(); StubBackend.maintenance(true) }

    @After fun tearDown() = StubBackend.stop()

    @Test fun theStartOpensTheMaintenanceScreenAndItStays() {
        // The splash as the app restarts it (a deep link, a session that ended): straight to its checks
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("directRefresh", true)).setup().get()
        val gate = AppRun.waitFor {
            shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == AppInMaintenanceActivity::class.java.name }
        }
        val screen = AppRun.open(AppInMaintenanceActivity::class.java, gate)
        assertTrue(screen.findViewById<TextView>(R.id.textView288)!!.text.isNotBlank())

        screen.onBackPressedDispatcher.onBackPressed()
        AppRun.runDue()
        assertFalse(screen.isFinishing)
        val left = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, left.action)
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME))
    }
}
