/*
 * Drives ErrorDialogs.showErrorDialog on a HowCodeWorksActivity and reads the dialogs that screen
 * keeps in its errorDialogs list. Before each test the stub backend starts and a seed account
 * signs in, and after each test the backend stops. The tests check that one code shows only one
 * dialog at a time, which text each code gives, which words the dialog shows, and that the NoAuth
 * button signs the user off and restarts at the splash.
 */
package app.errors

import android.widget.TextView
import app.model.ApiErrorCode
import app.model.AppPreferences
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import app.model.DiscountType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Which dialog an error code of the backend shows, and what its button does. */
@RunWith(RobolectricTestRunner::class)
class ErrorDialogsTest {

    /**
     * The application, used only to look up the expected strings from resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The order matters: signIn calls the backend, and its checks throw if the login or any of its
     * loads fails.
     */
    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn() }

    @After fun tearDown() = StubBackend.stop()

    /**
     * A result whose error info carries only [code], as a failed backend call would hand it to the
     * dialogs.
     */
    private fun error(code: ApiErrorCode) = RequestApiResult().apply { errorInfo.setInternalCode(code) }

    /**
     * The subtitle of the newest dialog; the !! fails the test when that dialog has no txtSubtitle
     * view.
     */
    private fun HowCodeWorksActivity.subtitle() = errorDialogs.last().findViewById<TextView>(R.id.txtSubtitle)!!.text.toString()

    @Test fun oneDialogAtATimeForTheSameCode() {
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.InvalidVoucherCode))
        val first = screen.errorDialogs.single()
        // The same code again while the first dialog is still open adds nothing, so the list still
        // holds only the first dialog.
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.InvalidVoucherCode))
        assertEquals(listOf(first), screen.errorDialogs)
        first.dismiss()
        // Runs the work that dismiss queues on the main looper before the third call, which the
        // test expects to show a dialog again.
        AppRun.runDue()
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.InvalidVoucherCode))
        // A new dialog object, not the dismissed one shown again.
        assertNotSame(first, screen.errorDialogs.single())
    }

    @Test fun voucherCodesShowTheirOwnTextAndUnknownCodesFollowTheCallersStyle() {
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.VoucherCodeExpired))
        // endsWith allows for text placed before the code's own message.
        assertTrue(screen.subtitle().endsWith(app.getString(R.string.invalid_voucher_code_text_600002)))
        screen.errorDialogs.last().dismiss()
        // Unknown has no text of its own, so the VOUCHER type passed by the caller picks the
        // 600000 text.
        ErrorDialogs.showErrorDialog(screen, DiscountType.VOUCHER, error(ApiErrorCode.Unknown))
        assertTrue(screen.subtitle().endsWith(app.getString(R.string.invalid_voucher_code_text_600000)))
    }

    @Test fun theDialogShowsOnlyItsOwnWords() {
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.VoucherCodeExpired))
        // Only shown, non-empty texts, collected depth first, so their order follows the layout.
        val texts = screen.errorDialogs.single().window!!.decorView.textViews().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }
        assertEquals(listOf(app.getString(R.string.invalid_voucher_code_title), screen.subtitle(), app.getString(R.string.need_help_contact_us)), texts)
    }

    /** A card refused for its expiry date gives that reason, not another card error's. */
    @Test fun anInvalidExpiryDateGivesItsOwnReason() {
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.InvalidCardExpirationDate))
        val texts = screen.errorDialogs.single().window!!.decorView.textViews().map { it.text.toString() }
        // Passing the collected texts as the message prints all of them when no text matches.
        assertTrue(texts.toString(), texts.any { it.endsWith(app.getString(R.string.error_300016)) })
    }

    @Test fun noAuthSignsTheUserOffAndRestarts() {
        val screen = AppRun.open(HowCodeWorksActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = error(ApiErrorCode.NoAuth))
        val dialog = screen.errorDialogs.single()
        assertEquals(app.getString(R.string.error_control_login_title), dialog.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        // click moves the clock 1100 ms forward first, so the safe-click wait does not drop the
        // tap.
        AppRun.click(dialog.findViewById(R.id.wbtn)!!)
        // The restart may come after the looper runs, so this polls for up to 8 s and returns the
        // first started intent.
        val restart = AppRun.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertFalse(AppPreferences.hasUserId(app))
        // Signing off also empties the screen's dialog list.
        assertTrue(screen.errorDialogs.isEmpty())
    }
}
