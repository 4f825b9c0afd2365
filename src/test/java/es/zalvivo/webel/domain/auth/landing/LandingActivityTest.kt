package es.zalvivo.webel.domain.auth.landing

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import android.os.Looper
import app.model.ActivityNavigator
import app.model.AppPreferences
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
    }

    @Test
    fun closingGooglesAccountPickerLeavesTheLogin() {
        // As the landing's "Log in" opens it.
        val flow = AppRun.open(LoginRegisterFlowActivity::class.java, Intent().putExtra("isLogin", true))
        val sheet = AppRun.waitFor { flow.transferBalanceDialog?.view }
        AppRun.click(sheet.findViewById<View>(R.id.clGlLoginButton)!!)

        // Google's account picker, as the sign-in intent opens it: with no account here, it is closed.
        val signIn = AppRun.waitFor { shadowOf(flow).nextStartedActivityForResult }
        @Suppress("UNCHECKED_CAST")
        val picker = AppRun.open(Class.forName(signIn.intent.component!!.className) as Class<Activity>, signIn.intent)
        assertTrue(picker.isFinishing)
        shadowOf(flow).receiveResult(signIn.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppRun.runDue()
        assertTrue(flow.isFinishing)
    }
}
