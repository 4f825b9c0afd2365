/*
 * Starts StubBackend, fetches an auth token and logs the known client in before each test. Each
 * test then drives ChangePasswordActivity's form and checks the outcome by logging in again
 * through the API. logIn goes through ApiCallManager and, on success, passes the returned authCode
 * to loginWithCode. The userId preference is written by hand after that. change waits for the
 * model to learn whether the old password is asked, fills the three fields and presses the lower
 * bar's button. The backend is stopped after each test.
 */
package es.zalvivo.webel.domain.auth.login.changePassword

import android.app.Activity
import android.content.Intent
import android.os.Looper
import api.ApiFactory
import api.sync.fetchAuthToken
import api.sync.loginWithCode
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import app.model.ActivityNavigator
import app.model.AppPreferences
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelTextInputLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/** A logged-in user changes the password (old one asked, new one twice), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {

    /**
     * Returns the login call's result so tests can check hasError; runBlocking keeps the call on
     * the test thread until it ends.
     */
    private fun logIn(password: String) = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val login = ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(app).login(JsonObject().apply {
                addProperty("email", "client@example.com")
                addProperty("password", password)
            }),
        )
        // Only a successful login carries an authCode, so on an error the exchange is skipped and
        // the failed result is returned as it is.
        if (!login.hasError) loginWithCode(app, login.response.getJsonElement("authCode")!!.asString, false)
        login
    }

    @Before
    fun startBackendAndLogIn() {
        StubBackend.start(8787)
        val app = RuntimeEnvironment.getApplication()
        runBlocking { fetchAuthToken(app, false) }
        // Setup itself fails if this login does not succeed, so no test starts signed out.
        assertFalse(logIn("webel1234").hasError)
        AppPreferences.getUserPreferences(app).edit().putString("userId", "5f0000000000000000000001").commit()
    }

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so that queued work and callbacks
     * run. On timeout it returns without failing and leaves the report to the test's own
     * assertions. It idles once more at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ChangePasswordActivity.change(old: String, new: String, repeat: String) {
        // The form is wired once the backend says whether the old password is asked
        waitFor { model.hasPreviousPassword }
        (binding.h as WebelTextInputLayout).setText(old)
        (binding.g as WebelTextInputLayout).setText(new)
        (binding.i as WebelTextInputLayout).setText(repeat)
        // The 2 s idle runs the work queued by the text changes and moves the clock on before the
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (binding.f as WebelLowerBar).button.callOnClick()
    }

    private fun open(): ChangePasswordActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, ChangePasswordActivity::class.java))!!
        // setup() takes the activity to resumed, the state a user sees it in.
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun theNewPasswordIsTheOneThatLogsIn() {
        val activity = open()
        activity.change("webel1234", "nueva5678", "nueva5678")
        // The change and its calls get up to 10 s to finish the screen.
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The API confirms the change: the old password now fails and the new one logs in.
        assertTrue(logIn("webel1234").hasError)
        assertFalse(logIn("nueva5678").hasError)
    }

    @Test
    fun aWrongOldPasswordIsShownOnItsField() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()
        // The old password is wrong while the two new ones match.
        activity.change("not-it-123", "nueva5678", "nueva5678")
        val old = activity.binding.h as WebelTextInputLayout
        waitFor { old.hasError }

        assertEquals(app.getString(R.string.incorrect_password_try_again), old.binding.textInputLayout.error.toString())
        assertFalse(activity.isFinishing)
        // The new password not logging in shows the change was not made.
        assertTrue(logIn("nueva5678").hasError)
    }

    @Test
    fun twoDifferentNewPasswordsAreRefusedBeforeAnyCall() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()
        // The repeat differs from the new password; the old password still logging in afterwards
        // shows the password was not changed.
        activity.change("webel1234", "nueva5678", "nueva0000")
        shadowOf(Looper.getMainLooper()).idle()

        val repeat = activity.binding.i as WebelTextInputLayout
        assertTrue(repeat.hasError)
        assertEquals(app.getString(R.string.password_not_match), repeat.binding.textInputLayout.error.toString())
        assertFalse(logIn("webel1234").hasError)
    }
}
