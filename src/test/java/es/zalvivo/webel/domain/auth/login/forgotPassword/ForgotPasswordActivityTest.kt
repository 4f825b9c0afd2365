/*
 * Drives ForgotPasswordActivity under Robolectric against a StubBackend that is started on port
 * 8787 before each test and stopped after it. Each test builds the screen through open, which
 * first runs fetchAuthToken to completion and then takes the intent ActivityNavigator would
 * launch. The tests then check how the main button's enabled state follows the email, and what a
 * click on it shows.
 */
package es.zalvivo.webel.domain.auth.login.forgotPassword

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import api.sync.fetchAuthToken
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Asking for a password reset link, on the screen the email login opens with the typed email. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    @Before
    fun startBackend() = StubBackend.start(8787)

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Passing null puts a null email extra, which the second test uses to start with an empty
     * field. skipLaunch makes launch hand back the intent instead of starting anything, and the !!
     * fails the test if launch returns null. setup() then takes the activity through create, start
     * and resume.
     */
    private fun open(email: String?): ForgotPasswordActivity {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { fetchAuthToken(app, false) }
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, ForgotPasswordActivity::class.java).putExtra("email", email))!!
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun sendingTheResetShowsTheLinkSentDialog() {
        val activity = open("client@example.com")
        assertTrue(activity.binding.mainButton.isEnable)

        // Safe clicks count from the last one (none yet, time 0): the clock moves past their interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.binding.mainButton.callOnClick()
        // Polls for up to 10 seconds of wall time, running main-looper work every 20 ms so that
        // work posted by the request can reach the screen. On timeout the loop just ends, and the
        // assertNotNull below fails.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        // Once the dialog is up, the button is expected to be disabled again.
        assertFalse(activity.binding.mainButton.isEnable)
    }

    @Test
    fun withoutAnEmailTheButtonStaysDisabled() {
        val activity = open(null)
        assertFalse(activity.binding.mainButton.isEnable)
        // Typing an email is enough to enable the button, with no click or looper idle in between.
        activity.binding.inputLayout.setText("client@example.com")
        assertTrue(activity.binding.mainButton.isEnable)
    }
}
