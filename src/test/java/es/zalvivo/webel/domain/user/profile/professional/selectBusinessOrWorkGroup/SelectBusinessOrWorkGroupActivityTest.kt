/*
 * Signs in the seed professional before each test, opens the business-or-work-group choice and
 * picks the work group. That must open the contact form with the work-group subject and tag. Once
 * the message is sent and the confirmation dialog is dismissed, the form closes, and its result
 * fed back to the choice closes the choice too.
 */
package es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup

import android.content.Intent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional asks to become a work group from the profile menu's business-profile request. */
@RunWith(RobolectricTestRunner::class)
class SelectBusinessOrWorkGroupActivityTest {
    /**
     * The application context, used to read the strings the screens show.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun theWorkGroupRequestIsSentToSupportAndTheChoiceCloses() {
        // As the profile menu's business-profile item opens it.
        val screen = AppRun.open(SelectBusinessOrWorkGroupActivity::class.java, Intent())
        AppRun.click(screen.binding.mcvWorkGroup)
        val contact: ContactUsActivity = AppRun.nextScreen(screen)
        assertEquals(app.getString(R.string.request_work_group), contact.binding.wtilSubject.text.toString())
        contact.binding.tiedMessage.setText("Somos tres fontaneros en Madrid.")
        // Checks the body the form builds before sending, so the tag is known to mark the request
        // as a work-group one.
        assertEquals("[RequestWorkGroup]", contact.buildRequestBody()["tag"].asString)
        AppRun.click(contact.binding.wlbSend)

        AppRun.waitFor { app.getString(R.string.message_sent) in latestDialogTexts() }
        AppRun.tapInDialog(app.getString(R.string.got_it))
        assertTrue(contact.isFinishing)
        // The contact form's answer comes back to the choice, which closes.
        shadowOf(screen).receiveResult(contact.intent, shadowOf(contact).resultCode, shadowOf(contact).resultIntent)
        AppRun.runDue()
        assertTrue(screen.isFinishing)
    }
}
