/*
 * Drives the contact form against StubBackend. A helper signs in, opens the form with the
 * suggestion topic, types a message and presses send, and the two tests check what follows. A long
 * message must bring up a dialog holding the sent text. A short one must put the ten-character
 * error on the message field and show no dialog. The backend is started before each test and
 * stopped after it.
 */
package es.zalvivo.webel.domain.support.contactUs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.model.SupportTopic
import es.zalvivo.webel.R
import es.zalvivo.webel.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

/** Contacting support: a logged-in user's message reaches the backend and is confirmed; a short one is refused. */
@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Returns the screen right after the click. The outcome of the send arrives later, so callers
     * wait or idle the looper before they check it.
     */
    private fun send(message: String): ContactUsActivity {
        AppRun.signIn("client@example.com")
        // As ActivityNavigator.contactUsIntent makes it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactUsActivity::class.java)
            .putExtra("contactUsTag", SupportTopic.Suggestion)
        val screen = Robolectric.buildActivity(ContactUsActivity::class.java, intent).setup().get()
        screen.binding.tiedMessage.setText(message)
        // A safe click counts only once its interval has passed since the clock started at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (screen.binding.wlbSend.button.binding.parent as View).performClick()
        return screen
    }

    /**
     * Gathers the text of every TextView under the view, depth first, so the dialog's words can be
     * found without knowing its layout. A plain View that is not a TextView adds nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun aMessageIsSentAndConfirmed() {
        val screen = send("Me gustaría poder filtrar por horario.")
        // The dialog appears only once the send has gone through the backend, so the test waits
        // for it rather than asserting at once.
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(screen.getString(R.string.message_sent)))
    }

    @Test
    fun aMessageUnderTenCharactersIsRefused() {
        val screen = send("  Hola  ")
        // Lets the main looper run what the click posted, so the field's error is in place before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(screen.getString(R.string.message_must_contains_ten_characters), screen.binding.tilMessage.error.toString())
        // No dialog at all shows that the message was not sent, not merely that a confirmation was
        // missed.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
