/*
 * Opens EmailLoginActivity from the intent ActivityNavigator builds, waits until the anonymous
 * token is stored, then types the credentials and presses the main button. waitFor polls the main
 * looper for up to 10 s, so the results of network calls get to run. Each test reads the outcome
 * from AppPreferences, the activity's result code and the password field's error. StubBackend runs
 * on port 8787 around each test.
 */
package es.zalvivo.webel.domain.auth.login.emailLogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Logging in with email and password, on the screen the app opens for it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailLoginActivityTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    private fun openLogin(): EmailLoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val navigator = ActivityNavigator(app).apply { skipLaunch = true }
        val intent = navigator.launch(Intent(app, EmailLoginActivity::class.java))!!
        val activity = Robolectric.buildActivity(EmailLoginActivity::class.java, intent).setup().get()
        // The screen fetches an anonymous token first, with its loading state on
        waitFor { AppPreferences.getApiToken2(app).isNotBlank() }
        return activity
    }

    /**
     * On timeout it returns without failing, so the test's assertions report what went wrong. The
     * last idle runs any work the final check left queued.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun EmailLoginActivity.logIn(email: String, password: String) {
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
        // Safe clicks count from the last one (none yet, time 0): the clock moves past their interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.mainButton.callOnClick()
    }

    @Test
    fun logInWithEmailAndPasswordReturnsLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openLogin()
        // The anonymous token is kept so the test can check later that the login replaced it.
        val anonymousToken = AppPreferences.getApiToken2(app)

        activity.logIn("client@example.com", "webel1234")
        waitFor { activity.isFinishing }

        // Opened over another screen (not the task's root), it hands RESULT_OK back to it
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The user id is stored by the login; the wrong-password test expects it to stay empty.
        assertEquals("5f0000000000000000000001", AppPreferences.getUserId(app))
        // A logged-in token is both non-blank and different from the anonymous one.
        assertTrue(AppPreferences.getApiToken2(app).let { it.isNotBlank() && it != anonymousToken })
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysLoggedOut() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openLogin()

        activity.logIn("client@example.com", "wrong-password")
        // The server's rejection lands on the password field, and the email field does not get it.
        waitFor { activity.binding.passwordInput.hasError }

        assertTrue(activity.binding.passwordInput.hasError)
        assertEquals(app.getString(R.string.error_invalid_email_pass), activity.binding.passwordInput.binding.textInputLayout.error.toString())
        assertEquals("", AppPreferences.getUserId(app))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theLoginButtonIsEnabledOnlyWithBothFieldsFilled() {
        val activity = openLogin()
        // Each check runs straight after setText with no idle, so the button's state follows the
        // text without waiting on the looper.
        assertFalse(activity.binding.mainButton.isEnable)
        activity.binding.emailInput.setText("client@example.com")
        assertFalse(activity.binding.mainButton.isEnable)
        activity.binding.passwordInput.setText("webel1234")
        assertTrue(activity.binding.mainButton.isEnable)
        // A field of only spaces counts as unfilled and disables the button again.
        activity.binding.emailInput.setText("   ")
        assertFalse(activity.binding.mainButton.isEnable)
    }
}
