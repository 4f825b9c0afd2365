/*
 * Opens LoginRegisterFlowActivity through AppRun, against a backend started by AppRun.startBackend
 * and an auth token fetched before each test. It then checks that a failed Facebook login shows
 * its error dialog, and that dismissing the dialog leaves a single LoginDialogFragment.
 */
package es.zalvivo.webel.domain.auth.login.loginRegisterFlow

import android.view.View
import api.sync.fetchAuthToken
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.latestDialogTexts
import kotlinx.coroutines.runBlocking
import login.LoginDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/** The login sheet of a signed-out user. */
@RunWith(RobolectricTestRunner::class)
class LoginRegisterFlowActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        AppRun.startBackend()
        runBlocking { fetchAuthToken(app, false) }
    }

    @After fun tearDown() = StubBackend.stop()

    @Test fun aFacebookLoginThatFailsTellsTheUserAndGotItLeavesOneSheet() {
        val flow = AppRun.navigate(LoginRegisterFlowActivity::class.java) { it.loginRegisterFlowIntent() }
        val sheet = AppRun.waitFor { flow.transferBalanceDialog?.view }
        AppRun.click(sheet.findViewById<View>(R.id.clFbLoginButton)!!)
        // The dialog texts are passed as the assertion message, so a failure prints what was
        // actually shown.
        assertTrue(latestDialogTexts().toString(), app.getString(R.string.error_continuing_facebook) in latestDialogTexts())
        AppRun.tapInDialog(app.getString(R.string.got_it))
        // Counting fragments of that type catches a second sheet being added while the error
        // dialog closes.
        assertEquals(1, flow.supportFragmentManager.fragments.count { it is LoginDialogFragment })
    }
}
