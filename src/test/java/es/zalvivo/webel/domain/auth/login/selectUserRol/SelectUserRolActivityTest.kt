package es.zalvivo.webel.domain.auth.login.selectUserRol

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import api.sync.fetchAuthToken
import com.facebook.AccessToken
import com.facebook.login.LoginResult
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.insertEmail.InsertEmailActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.User
import java.util.Date
import kotlinx.coroutines.runBlocking
import login.FacebookLoginCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/**
 * Signing up from the email login's "sign up": the role chosen, then a Facebook sign-in whose
 * account gives no e-mail, so the app asks for it before the account is made and home opens (for a
 * professional, on to the professional's registration).
 */
@RunWith(RobolectricTestRunner::class)
class SelectUserRolActivityTest {

    @Before fun setUp() {
        AppRun.startBackend()
        runBlocking { fetchAuthToken(RuntimeEnvironment.getApplication(), false) }
    }

    @After fun tearDown() = StubBackend.stop()

    /** The screen of [type] that [from] started for a result, with the intent it started it with. */
    private fun startedForResult(from: Activity, type: Class<*>) = AppRun.waitFor {
        generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == type.name }
    }

    @Test fun aProfessionalSignsUpWithFacebookGivingTheEmailAsked() {
        val login = AppRun.open(EmailLoginActivity::class.java)
        val signUp = login.binding.txtNoAccountSignUp
        (signUp.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(signUp) }
        val roles: SelectUserRolActivity = AppRun.nextScreen(login)

        AppRun.click(roles.binding.sideLayout)
        val flow: LoginRegisterFlowActivity = AppRun.nextScreen(roles)
        val sheet = AppRun.waitFor { flow.transferBalanceDialog?.takeIf { it.isAdded } }
        // The Facebook SDK hands over the token of an account the backend doesn't know yet
        FacebookLoginCallback(sheet).onSuccess(LoginResult(AccessToken("fb-new-account", Date(Long.MAX_VALUE))))

        val askEmail = startedForResult(flow, InsertEmailActivity::class.java)
        val insert = AppRun.open(InsertEmailActivity::class.java, askEmail.intent)
        insert.binding.inputLayout.setText("nueva.pro@example.com")
        AppRun.click(insert.binding.mainButton)
        assertTrue(insert.isFinishing)
        shadowOf(flow).receiveResult(askEmail.intent, shadowOf(insert).resultCode, shadowOf(insert).resultIntent)

        val home = AppRun.waitFor { shadowOf(flow).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name } }
        val me = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
        assertEquals("nueva.pro@example.com", me["email"].asString)
        assertEquals(User.RegisterSource.Professional.value, me["registerSource"].asInt)
        // A professional without a professional profile yet: home goes on to the professional's registration
        val opened = AppRun.open(HomeActivity::class.java, home)
        startedForResult(opened, ProfessionalRegisterFlowActivity::class.java)
    }

    @Test fun backingOutOfTheRoleChoiceKeepsTheEmailLogin() {
        val login = AppRun.open(EmailLoginActivity::class.java)
        val signUp = login.binding.txtNoAccountSignUp
        (signUp.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(signUp) }
        val toRoles = startedForResult(login, SelectUserRolActivity::class.java)
        val roles = AppRun.open(SelectUserRolActivity::class.java, toRoles.intent)

        roles.onBackPressedDispatcher.onBackPressed()
        AppRun.runDue()
        assertTrue(roles.isFinishing)
        shadowOf(login).receiveResult(toRoles.intent, shadowOf(roles).resultCode, shadowOf(roles).resultIntent)
        AppRun.runDue()
        assertFalse(login.isFinishing)
    }
}
