package es.zalvivo.webel.domain.auth.landing

import android.content.Intent
import android.os.Looper
import android.view.View
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import java.time.Duration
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

/** The landing a logged-out user sees: it takes an anonymous token, and "Log in" opens the login flow. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun theLandingTakesATokenAndLogInOpensTheLoginFlow() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }.landingIntent()!!
        val activity = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (AppPreferences.getApiToken2(app).isBlank() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppPreferences.getApiToken2(app).isNotBlank())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.binding.wbtnLogin.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginRegisterFlowActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isLogin", false))

        // Its login sheet shows the Facebook and Google buttons with their words.
        AppRun.open(LoginRegisterFlowActivity::class.java, next)
        AppRun.settle()
        val sheet = ShadowDialog.getLatestDialog()
        val shown = listOf(R.id.clFbLoginButton, R.id.clGlLoginButton).map { sheet.findViewById<View>(it)!! }.filter { it.height > 0 }
        assertEquals(listOf("Continue with Facebook", "Continue with Google"), shown.flatMap { it.textViews() }.filter { it.isShown }.map { it.text.toString() })
    }
}
