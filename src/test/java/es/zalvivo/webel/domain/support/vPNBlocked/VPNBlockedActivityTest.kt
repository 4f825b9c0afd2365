package es.zalvivo.webel.domain.support.vPNBlocked

import android.content.Intent
import es.zalvivo.webel.AppRun
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The start through a VPN, which the backend refuses: the VPN screen, and again on the next call while on the VPN. */
@RunWith(RobolectricTestRunner::class)
class VPNBlockedActivityTest {

    @Before fun setUp() { AppRun.startBackend(); StubBackend.vpn(true) }

    @After fun tearDown() = StubBackend.stop()

    @Test fun theStartStopsAtTheVpnScreenWhileOnTheVpn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("directRefresh", true)).setup().get()
        val gate = AppRun.waitFor {
            generateSequence { shadowOf(splash).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == VPNBlockedActivity::class.java.name }
        }
        val screen = AppRun.open(VPNBlockedActivity::class.java, gate.intent)
        assertTrue(screen.binding.button.text.isNotBlank())

        // Its button closes it; the next screen's call, still through the VPN, brings it back
        AppRun.click(screen.binding.button)
        assertTrue(screen.isFinishing)
        val landing = AppRun.open(LandingActivity::class.java, ActivityNavigator(splash).apply { skipLaunch = true }.landingIntent()!!)
        AppRun.waitFor { shadowOf(landing).nextStartedActivity?.takeIf { it.component?.className == VPNBlockedActivity::class.java.name } }
    }
}
