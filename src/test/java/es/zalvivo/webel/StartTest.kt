package es.zalvivo.webel

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/**
 * The app starts as the manifest joins it: WebelApp, then the launcher SplashActivity and its
 * screen, which goes on to the landing once the cookies are answered.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun theLauncherShowsTheSplashScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WebelApp)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val launched = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val splash = launched.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Version 2.55.10 (2055010)", splash.findViewById<TextView>(R.id.txtVersion)!!.text.toString())
        assertTrue(splash.findViewById<android.view.View>(R.id.lavIcon)!!.isShown)
        // The user leaves: the app of this test, whose process-lifecycle observer the tests after it
        // share, holds no splash that their coming to the foreground would start
        launched.pause().stop().destroy()
    }

    /** Launches the app from its launcher and hands [check] the splash and its own cookie-consent dialog. */
    private fun onTheSplashsConsent(check: (android.app.Activity, android.app.Dialog) -> Unit) {
        val launched = StartRunner.launch()
        val splash = launched.get()
        try {
            // The splash's own dialog: a splash of an earlier test may still show one
            check(splash, AppRun.waitFor {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.context as ContextWrapper).baseContext === splash }
            })
        } finally {
            // The user leaves: the process lifecycle, which the tests after this one share, stops
            launched.pause().stop().destroy()
            AppRun.settle()
        }
    }

    @Test
    fun theCookieDialogTakesTheScreensWidth() = onTheSplashsConsent { splash, consent ->
        AppRun.settle()
        // As a platform alert: the screen's width, and its accept button's words on one line
        assertEquals(splash.window.decorView.width, consent.window!!.decorView.width)
        assertEquals(1, consent.window!!.decorView.textViews().single { it.text.toString() == "Accept all" }.lineCount)
    }

    @Test
    fun afterTheCookieConsentTheSplashOpensTheLanding() = onTheSplashsConsent { splash, consent ->
        AppRun.tapInDialog("Accept all", consent)
        val next = AppRun.waitFor(15_000) { shadowOf(splash).nextStartedActivity }
        assertEquals(LandingActivity::class.java.name, next.component!!.className)
    }
}
