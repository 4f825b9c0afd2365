/*
 * Runs the two-step phone verification, PhoneVerificationActivity and then
 * PhoneCodeVerificationActivity, under Robolectric against a StubBackend on port 8787 with a
 * client already logged in. submitNumber types a number, clicks continue and returns the intent
 * the number screen starts; the tests feed that intent to Robolectric to build the code screen.
 * enterCode fills the code screen's four boxes and clicks. Every click goes through safeClick and
 * every asynchronous result through waitFor.
 */
package es.zalvivo.webel.domain.auth.phoneVerification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.ApiFactory
import api.sync.fetchAuthToken
import api.sync.loginWithCode
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import app.model.ActivityNavigator
import app.model.AppPreferences
import com.google.gson.JsonObject
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.models.CellPhone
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

/** Verifying the phone number of a logged-in client: the number screen, then the code screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    /**
     * The same id is written to preferences in setup and given to StubBackend.phoneCode, so the
     * code the tests enter belongs to this user.
     */
    private val userId = "5f0000000000000000000001"

    @Before
    fun startBackendAndLogIn() {
        StubBackend.start(8787)
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            fetchAuthToken(app, false)
            val login = ApiCallManager.getInstance().processResponse(
                ApiFactory.apiService(app).login(JsonObject().apply {
                    addProperty("email", "client@example.com")
                    addProperty("password", "webel1234")
                }),
            )
            loginWithCode(app, login.response.getJsonElement("authCode")!!.asString, false)
        }
        // commit() writes synchronously, so the id is in place before any activity is built.
        AppPreferences.getUserPreferences(app).edit().putString("userId", userId).commit()
    }

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper every 20 ms, and ends
     * silently on timeout, leaving the assertions to fail. The final idle runs what the last pass
     * posted.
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
     * Moves the looper clock 2 seconds forward first, so the click is not dropped as coming too
     * soon after the previous one, counted from time 0.
     */
    private fun safeClick(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.callOnClick()
    }

    /** Enters the number, and returns the intent the number screen starts the code screen with. */
    private fun submitNumber(number: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, PhoneVerificationActivity::class.java))!!
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        activity.binding.flagPhoneSelector.inputBinding.textInputLayout.let { it as com.google.android.material.textfield.TextInputLayout }
            .editText!!.setText(number)
        safeClick(activity.binding.wlbContinue.button)
        var next: Intent? = null
        // The lambda assigns next as a side effect. The !! below fails the test if no screen was
        // started within the wait.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun PhoneCodeVerificationActivity.enterCode(code: String) {
        // These four bindings are the digit boxes in order, and each gets one character. So code
        // needs at least four characters, and any beyond the fourth are ignored.
        listOf(binding.profileContainer, binding.descriptionContainer, binding.statisticsCarousel, binding.shareIcon)
            .forEachIndexed { i, field -> (field as WebelEditText).setText(code[i].toString()) }
        safeClick((binding.actionButton as WebelLowerBar).button)
    }

    @Test
    fun aClientVerifiesTheNumberWithTheCodeSent() {
        val next = submitNumber("612345678")
        assertEquals(PhoneCodeVerificationActivity::class.java.name, next.component!!.className)
        // getSerializableExtra without a class argument is deprecated, hence the suppression. The
        // extra carries the CellPhone the number screen built.
        @Suppress("DEPRECATION")
        assertEquals("612345678", (next.getSerializableExtra("cellPhone") as CellPhone).number)

        val codeScreen = Robolectric.buildActivity(PhoneCodeVerificationActivity::class.java, next).setup().get()
        codeScreen.enterCode(StubBackend.phoneCode(userId))
        waitFor { codeScreen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).resultCode)
        // Success also sets UserSingleton's client phone to the entered number with status
        // VERIFIED.
        assertEquals("612345678", UserSingleton.user.client.cellPhone.number)
        assertEquals(CellPhone.Status.VERIFIED, UserSingleton.user.client.cellPhone.status)
    }

    @Test
    fun theNumberTheClientAlreadyVerifiedNeedsNoCode() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, PhoneVerificationActivity::class.java))!!
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        activity.binding.flagPhoneSelector.inputBinding.textInputLayout.let { it as com.google.android.material.textfield.TextInputLayout }
            .editText!!.setText("600000001")
        safeClick(activity.binding.wlbContinue.button)
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndKeepsTheScreen() {
        val next = submitNumber("612345678")
        val codeScreen = Robolectric.buildActivity(PhoneCodeVerificationActivity::class.java, next).setup().get()
        // Shifts each digit up by one modulo 10, so every position differs from the right code.
        // For example, 0482 becomes 1593, and a 9 becomes 0.
        val wrong = StubBackend.phoneCode(userId).map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        codeScreen.enterCode(wrong)
        // The test treats parentContainer as the error text, whose visibility marks that the code
        // was refused.
        val error = codeScreen.binding.parentContainer as TextView
        waitFor { error.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(codeScreen.isFinishing)
    }

    @Test
    fun aTooShortNumberIsRefusedOnTheField() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, PhoneVerificationActivity::class.java))!!
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        val selector = activity.binding.flagPhoneSelector
        (selector.inputBinding.textInputLayout as com.google.android.material.textfield.TextInputLayout).editText!!.setText("6123")
        // Four digits are too short. The field error is expected after a single idle, with no
        // request and no next screen.
        safeClick(activity.binding.wlbContinue.button)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(selector.errorShown)
        assertEquals(app.getString(es.zalvivo.webel.R.string.invalid_phone_number),
            (selector.inputBinding.textInputLayout as com.google.android.material.textfield.TextInputLayout).error.toString())
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun searchingAndPickingACountrySetsItOnThePhoneField() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ActivityNavigator(app).apply { skipLaunch = true }
            .launch(Intent(app, PhoneVerificationActivity::class.java))!!
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        val selector = activity.binding.flagPhoneSelector
        safeClick((selector.inputBinding.flagDialSelector as View).findViewById(es.zalvivo.webel.R.id.clParent)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.countrySelectorFragmentDialog
        assertEquals("ES", picker.countries.first().code)

        // The first four characters of France's name go into the search field, so France should be
        // the first row of the filtered list.
        val france = picker.countries.first { it.code == "FR" }
        (picker.binding!!.clCancelLarge as android.widget.EditText).setText(france.name.take(4))
        val list = picker.binding!!.guideline127 as androidx.recyclerview.widget.RecyclerView
        // An exact 1080 by 1920 measure and layout pass makes the RecyclerView create and bind its
        // rows. findViewHolderForAdapterPosition only finds holders of laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0) as countryselect.CountryViewHolder
        assertEquals(france.name, first.nameText.text.toString())

        // Picking the row sets FR on the selector and dismisses the picker.
        first.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FR", selector.country.code)
        assertFalse(picker.isAdded)
    }

    /** The backend's codes run from 0000 to 9999; a pasted "0482" fills 0, 4, 8, 2. */
    @Test
    fun aPastedCodeWithALeadingZeroFillsEveryBox() {
        // The code screen is built from the intent submitNumber returns, so the paste happens on a
        // screen reached the normal way.
        val codeScreen = Robolectric.buildActivity(PhoneCodeVerificationActivity::class.java, submitNumber("612345678")).setup().get()
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText("code", "0482"))
        val boxes = with(codeScreen.binding) { listOf(profileContainer, descriptionContainer, statisticsCarousel, shareIcon) }
            .map { it as WebelEditText }
        // Focus goes to the first box, and the paste goes through its context-menu action, as a
        // user's paste would. Each of the four characters, including the leading zero, must land
        // in its own box.
        boxes[0].requestFocus()
        boxes[0].onTextContextMenuItem(android.R.id.paste)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("0", "4", "8", "2"), boxes.map { it.text.toString() })
    }
}
