/*
 * Starts the splash straight into its checks against a StubBackend whose minimum version, 2.56.0,
 * is above this build. It waits until the splash starts the update screen and opens it with that
 * intent. Back must then leave the screen open and send the user home. Its button must open the
 * store's details page for this package while the screen stays open.
 */
package es.zalvivo.webel.domain.support.updateApp

import android.content.Intent
import es.zalvivo.webel.AppRun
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

/** The start when the backend no longer serves this version (2.55.10): the update screen, which leads to the store only. */
@RunWith(RobolectricTestRunner::class)
class UpdateAppActivityTest {

    @Before fun setUp() { AppRun.startBackend(); StubBackend.minimumVersion("2.56.0") }

    @After fun tearDown() = StubBackend.stop()

    @Test fun anOldVersionIsSentToTheStore() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("directRefresh", true)).setup().get()
        // Polls until the splash starts the update screen. Each poll takes the next started
        // intent, so intents the splash started before it are consumed and passed over.
        val gate = AppRun.waitFor {
            shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == UpdateAppActivity::class.java.name }
        }
        val screen = AppRun.open(UpdateAppActivity::class.java, gate)
        assertTrue(screen.binding.button.text.isNotBlank())

        screen.onBackPressedDispatcher.onBackPressed()
        AppRun.runDue()
        assertFalse(screen.isFinishing)
        assertTrue(shadowOf(screen).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))

        AppRun.click(screen.binding.button)
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${screen.packageName}", store.dataString)
        assertFalse(screen.isFinishing)
    }
}
