/*
 * Runs the personal information screen as the seed client against StubBackend. open() waits until
 * the name field shows the stored name before any edit, and storedName reads the name back from
 * user/me. The tests change the name and expect the screen to close with it stored, and blank the
 * name and expect an error with nothing stored. They also enter another account's email and expect
 * its dialog, and tap the delete-account words.
 */
package es.zalvivo.webel.domain.user.profile.personalInformation

import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Personal information: a changed name is saved to the backend; a blank one shows its error; its delete-account words open that screen. */
@RunWith(RobolectricTestRunner::class)
class PersonalInformationActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /** The screen as the profile menu opens it, once its capabilities have loaded. */
    private fun open(): PersonalInformationActivity {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(PersonalInformationActivity::class.java)
        AppRun.waitFor { screen.binding.wtilName.text == "Lucía Martín" }
        return screen
    }

    private fun storedName() = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject["name"].asString

    @Test
    fun aChangedNameIsSaved() {
        val screen = open()
        screen.binding.wtilName.setText("Lucía Martín Sanz")
        AppRun.click(screen.binding.wlbSave)
        AppRun.waitFor { screen.isFinishing }
        assertEquals("Lucía Martín Sanz", storedName())
    }

    @Test
    fun aBlankNameShowsItsErrorAndNothingIsSaved() {
        val screen = open()
        screen.binding.wtilName.setText("   ")
        AppRun.click(screen.binding.wlbSave)
        // Lets real time pass and then runs the due main-looper work, so a save, had one started,
        // would have had time to reach the backend before the checks.
        Thread.sleep(500)
        AppRun.runDue()
        assertTrue(screen.binding.wtilName.hasError)
        assertFalse(screen.isFinishing)
        // Still the seed name, which shows the blank name was not stored.
        assertEquals("Lucía Martín", storedName())
    }

    @Test
    fun anEmailOfAnotherAccountIsRefusedWithItsDialog() {
        val screen = open()
        screen.binding.wtilEmail.setText("pro@example.com")
        AppRun.click(screen.binding.wlbSave)
        AppRun.waitFor { latestDialogTexts().contains(screen.getString(R.string.email_another_account)) }
        assertFalse(screen.isFinishing)
        // Reads the backend, so the refusal is shown to have left the account's email as it was.
        assertEquals("client@example.com", AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject["email"].asString)
    }

    @Test
    fun theDeleteAccountWordsOpenAccountDeletion() {
        val screen = open()
        // Finds the delete-account words among the visible text views by their string, since no
        // binding field is used for them.
        val words = screen.window.decorView.textViews().first { it.isShown && it.text == screen.getString(R.string.delete_account_title) }
        AppRun.click(words)
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
