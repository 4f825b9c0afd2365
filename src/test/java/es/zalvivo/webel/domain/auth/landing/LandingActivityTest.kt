package es.zalvivo.webel.domain.auth.landing

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import android.os.Looper
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.webView.WebViewActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
 * The landing a logged-out user sees: it takes an anonymous token; "Log in" opens the login flow,
 * which goes on to home, a guest goes on to home through the tutorial, and "Create an account"
 * opens the website's register page.
 */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    /** The landing as the splash opens it for a signed-out user, once it holds its anonymous token. */
    private fun landing(): LandingActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }.landingIntent()!!
        val activity = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (AppPreferences.getApiToken2(app).isBlank() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun theLandingTakesATokenAndLogInOpensTheLoginFlow() {
        val activity = landing()
        assertTrue(AppPreferences.getApiToken2(RuntimeEnvironment.getApplication()).isNotBlank())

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

    @Test
    fun aLoginFromTheLandingGoesOnToHome() {
        val landing = landing()
        AppRun.click(landing.binding.wbtnLogin)
        val flow = AppRun.nextScreen<LoginRegisterFlowActivity>(landing)
        AppRun.tapInDialog("Login with email")
        val emailLogin = shadowOf(flow).nextStartedActivityForResult.intent
        AppRun.signIn("client@example.com")
        // The e-mail login screen hands RESULT_OK back once the user is signed in
        shadowOf(flow).receiveResult(emailLogin, Activity.RESULT_OK, Intent())
        AppRun.waitFor {
            generateSequence { shadowOf(flow).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name }
        }
    }

    @Test
    fun createAnAccountOpensTheRegisterPageWhoseAccountThenLogsIn() {
        val landing = landing()
        AppRun.click(landing.binding.wbtnCreateAccount)
        val url = shadowOf(AppRun.nextScreen<WebViewActivity>(landing).binding.webview).lastLoadedUrl

        // Robolectric's web view runs no page: the page is fetched, and its form posted, as the browser does.
        fun page(name: String, email: String) = OkHttpClient().newCall(Request.Builder().url(url)
            .post(FormBody.Builder().add("name", name).add("email", email).add("password", "secreta99").build()).build()).execute().use { it.body!!.string() }
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("<form method=\"post\" action=\"/register\">"))
        }
        assertTrue(page("", "ana@example.com").contains("<p>Missing name</p>"))
        assertTrue(page("Ana López", "ana@example.com").contains("Your account ana@example.com is made"))
        assertTrue(page("Ana", "ana@example.com").contains("<p>Email already in use</p>"))

        // The account logs in through the app's e-mail login.
        val login = AppRun.open(EmailLoginActivity::class.java)
        AppRun.waitFor { AppPreferences.getApiToken2(login).isNotBlank() }
        login.binding.emailInput.setText("ana@example.com")
        login.binding.passwordInput.setText("secreta99")
        AppRun.click(login.binding.mainButton)
        AppRun.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("Ana López", es.zalvivo.webel.core.singletons.UserSingleton.user.name.toString())
    }

    @Test
    fun aGuestGoesOnThroughTheTutorialToHome() {
        val landing = landing()
        AppRun.click(landing.binding.wbtnContinueGuest)
        val tutorial = AppRun.waitFor { landing.activeFragment?.binding }
        AppRun.click(tutorial.txtExit)
        assertEquals(HomeActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
    }

    /** A guest who swipes to the tutorial's last page leaves it with its button ("Finish"). */
    @Test
    fun theTutorialsButtonOnTheLastPageSwipedToGoesOnToHome() {
        val landing = landing()
        AppRun.click(landing.binding.wbtnContinueGuest)
        val tutorial = AppRun.waitFor { landing.activeFragment?.binding }
        tutorial.viewPager.currentItem = 3
        AppRun.click(tutorial.wbtnNext)
        assertEquals(HomeActivity::class.java.name, shadowOf(landing).nextStartedActivity?.component?.className)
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
