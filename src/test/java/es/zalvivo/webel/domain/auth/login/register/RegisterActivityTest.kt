/*
 * Fills in and submits RegisterActivity under Robolectric against a StubBackend on port 8787,
 * which is started and stopped around each test. openRegister builds the screen from the intent
 * ActivityNavigator would launch, after fetchAuthToken has run. signUp types the three fields and
 * clicks, and waitFor then pumps the main looper until the outcome shows. The tests cover a new
 * account ending with RESULT_OK and stored credentials, an email already taken, an email refused
 * locally, and the button's enabled rule.
 */
package es.zalvivo.webel.domain.auth.login.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import api.sync.fetchAuthToken
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelTextInputLayout
import kotlinx.coroutines.runBlocking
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

/** Signing up with name, email and password on the register screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    private fun openRegister(): RegisterActivity {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { fetchAuthToken(app, false) }
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, RegisterActivity::class.java))!!
        return Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
    }

    /**
     * Polls the condition for up to 10 seconds of wall time, idling the main looper every 20 ms.
     * It never fails by itself on timeout, so the assertions after it must. The last idle runs
     * whatever the final pass posted.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * These casts map the binding views to the email, name and password fields and to the submit
     * button that the tests use.
     */
    private val RegisterActivity.email get() = binding.guideline126 as WebelTextInputLayout
    private val RegisterActivity.name get() = binding.guideline127 as WebelTextInputLayout
    private val RegisterActivity.password get() = binding.wbtnCancel as WebelTextInputLayout
    private val RegisterActivity.button get() = binding.container as WebelMainButton

    private fun RegisterActivity.signUp(name: String, email: String, password: String) {
        this.name.setText(name)
        this.email.setText(email)
        this.password.setText(password)
        // Safe clicks count from the last one (none yet, time 0): the clock moves past their interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        button.callOnClick()
    }

    @Test
    fun signingUpCreatesTheAccountAndLogsIn() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openRegister()

        activity.signUp("Ana Gil", "ana@example.com", "secret123")
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Registration must also leave a user id and a wsToken in AppPreferences, not only finish
        // the screen with RESULT_OK.
        assertTrue(AppPreferences.getUserId(app).isNotBlank())
        assertTrue(AppPreferences.getAuthToken(app).wsToken!!.isNotBlank())
    }

    @Test
    fun anEmailAlreadyInUseShowsTheFieldError() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openRegister()

        activity.signUp("Otra Persona", "client@example.com", "secret123")
        waitFor { activity.email.hasError }

        assertTrue(activity.email.hasError)
        assertEquals(app.getString(R.string.error_user_exist), activity.email.binding.textInputLayout.error.toString())
        assertFalse(activity.isFinishing)
        // An empty user id shows that nothing was stored after the refusal.
        assertEquals("", AppPreferences.getUserId(app))
    }

    @Test
    fun anEmailWithTwelveDigitsInARowIsRefusedBeforeAnyCall() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openRegister()

        // The local part holds 123456789012, twelve digits in a row. Only one idle follows, with
        // no polling, because the error is expected before any request.
        activity.signUp("Ana Gil", "ana123456789012@example.com", "secret123")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.email.hasError)
        assertEquals(app.getString(R.string.error_bad_email), activity.email.binding.textInputLayout.error.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theButtonNeedsAllThreeFields() {
        val activity = openRegister()
        assertFalse(activity.button.isEnable)
        activity.name.setText("Ana Gil")
        activity.email.setText("ana@example.com")
        assertFalse(activity.button.isEnable)
        activity.password.setText("secret123")
        assertTrue(activity.button.isEnable)
        // A name made of a single space disables the button again, so the check is on blank text,
        // not just empty text.
        activity.name.setText(" ")
        assertFalse(activity.button.isEnable)
    }
}
