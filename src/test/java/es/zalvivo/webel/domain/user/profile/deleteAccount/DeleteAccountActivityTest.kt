/*
 * Signs in the seed client, types a password on the delete-account screen and presses delete, then
 * checks the outcome through AppRun.login. With the right password the account can no longer log
 * in. With a wrong one the error sits on the password field and the account still logs in. A third
 * test checks that the button is enabled only while the field holds text.
 */
package es.zalvivo.webel.domain.user.profile.deleteAccount

import android.os.Looper
import android.view.View
import es.zalvivo.webel.AppRun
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
import java.time.Duration

/** Deleting one's account: the password is asked again, a wrong one shows on its field. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Returns as soon as the click is made. The deletion is a backend call, so callers poll for
     * its effect.
     */
    private fun deleteWith(password: String): DeleteAccountActivity {
        AppRun.signIn("client@example.com")
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        screen.binding.wtilPassword.editText!!.setText(password)
        // A safe click counts only once its interval has passed since the clock started at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (screen.binding.wbtnDelete.binding.parent as View).performClick()
        return screen
    }

    @Test
    fun theRightPasswordDisablesTheAccount() {
        deleteWith("webel1234")
        // Polls because the deletion lands later. A 401 from login is taken as the sign the
        // account is disabled.
        AppRun.waitFor { AppRun.login("client@example.com")["status"].asInt == 401 }
        assertFalse(AppRun.login("client@example.com")["success"].asBoolean)
    }

    @Test
    fun aWrongPasswordShowsOnItsFieldAndKeepsTheAccount() {
        val screen = deleteWith("wrong-password")
        AppRun.waitFor { screen.binding.wtilPassword.hasError }
        assertEquals(screen.getString(es.zalvivo.webel.R.string.error_incorrect_password), screen.binding.wtilPassword.binding.textInputLayout.error.toString())
        assertTrue(AppRun.login("client@example.com")["success"].asBoolean)
    }

    @Test
    fun theDeleteButtonWaitsForAPassword() {
        AppRun.signIn("client@example.com")
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        val button = screen.binding.wbtnDelete.binding.parent as View
        assertFalse(button.isEnabled)
        // A single character enables the button and clearing it disables it again, so the rule is
        // about emptiness, not length.
        screen.binding.wtilPassword.editText!!.setText("w")
        assertTrue(button.isEnabled)
        screen.binding.wtilPassword.editText!!.setText("")
        assertFalse(button.isEnabled)
    }
}
