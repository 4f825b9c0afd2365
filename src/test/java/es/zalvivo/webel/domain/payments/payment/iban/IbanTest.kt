/*
 * Robolectric tests of IbanActivity, the form where a professional enters an IBAN, holder and
 * address. Each test opens the screen bare, fills every field with fill(), optionally changes one
 * field, and taps save. It then checks the field errors, the dialog texts and what the backend
 * stored, read back through the bankAccount endpoint with the user's token. A successful save
 * shows a dialog, and dismissing it finishes the screen with the bank's form of the account as a
 * serializable extra. A malformed IBAN or an empty required field is reported on the form itself.
 * The backend starts before each test with the professional signed in and stops after.
 */
package es.zalvivo.webel.domain.payments.payment.iban

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.R
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.models.BankAccount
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A professional saves the bank account (IBAN) their balance is paid out to. */
@RunWith(RobolectricTestRunner::class)
class IbanTest {
    /**
     * Resolves string resources so the expected texts match the app's strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Built directly with an explicit intent and no extras; setup() takes the activity through
     * create, start and resume.
     */
    private fun open(): IbanActivity =
        Robolectric.buildActivity(IbanActivity::class.java, Intent(app, IbanActivity::class.java)).setup().get()

    /**
     * Fills all six fields with valid values, so a test breaks the form by overwriting one field
     * afterwards, as anEmptyRequiredFieldAsksToFillItIn does with the city.
     */
    private fun IbanActivity.fill(iban: String) = with(binding) {
        wtilIban.setText(iban)
        wtilName.setText("Javier Ruiz")
        wtilStreet.setText("Calle Mayor 1")
        wtilCity.setText("Madrid")
        wtilPostalCode.setText("28013")
        wtilProvince.setText("Madrid")
    }

    /** Each field is labelled with what it asks for (they stood blank, one under another). */
    @Test
    fun theFieldsAreLabelled() {
        val screen = open()
        // Each form field is a custom view that wraps a TextInputLayout with id textInputLayout,
        // and the label is that layout's hint.
        val hint = { v: android.view.View -> v.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.textInputLayout)!!.hint.toString() }
        assertEquals("IBAN", hint(screen.binding.wtilIban))
        assertEquals("Account holder", hint(screen.binding.wtilName))
        assertEquals("Postal code", hint(screen.binding.wtilPostalCode))
    }

    @Test
    fun savingTheFormStoresTheAccountAndHandsItBack() {
        val screen = open()
        // Typed with a hyphen after the check digits, to see how the input is cleaned before it is
        // sent.
        screen.fill("ES91-2100 0418 4502 0005 1332")
        AppRun.click(screen.binding.wlbSaveBillingMethod.button)

        val title = app.getString(R.string.account_saved)
        AppRun.waitFor { title in latestDialogTexts() }
        val stored = AppRun.call("GET", "mangopay/bankAccount", token = AppRun.token())
            .getAsJsonObject("data")
        // The stored value shows the hyphen dropped and the spaces kept: "ES91-2100 ..." becomes
        // "ES912100 ...".
        assertEquals("ES912100 0418 4502 0005 1332", stored.get("accountNumber").asString)
        // The request carried no additionalInfo key at all.
        assertFalse(stored.has("additionalInfo"))

        // The success dialog must be dismissed before the screen finishes and sets its result.
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.waitFor { screen.isFinishing }
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The account as the bank answers it: the IBAN in groups of four, the holder's address.
        val account = result.getSerializableExtra("bankAccount") as BankAccount
        // What is handed back is the account as the backend returns it, not the typed text: the
        // IBAN regrouped in fours.
        assertEquals("ES91 2100 0418 4502 0005 1332", account.iban)
        // The address joins the typed street and postal code with the two Madrid values filled as
        // city and province.
        assertEquals("Calle Mayor 1, 28013 Madrid (Madrid)", account.address)
    }

    @Test
    fun anIbanWhoseCheckDigitsDoNotHoldIsRefusedOnItsField() {
        val screen = open()
        // Differs from the IBAN that saves only in its last digit, 1332 becoming 1333.
        screen.fill("ES91 2100 0418 4502 0005 1333")
        AppRun.click(screen.binding.wlbSaveBillingMethod.button)

        // The error is waited for, since the refusal comes back from the save request.
        AppRun.waitFor { screen.binding.wtilIban.hasError }
        assertFalse(screen.isFinishing)
        val stored = AppRun.call("GET", "mangopay/bankAccount", token = AppRun.token())
        // A missing data member, one that is not an object, or one without accountNumber all count
        // as nothing stored; ?: false covers the missing case.
        assertFalse(stored.get("data")?.let { it.isJsonObject && it.asJsonObject.has("accountNumber") } ?: false)
    }

    @Test
    fun aMalformedIbanIsShownOnItsFieldWithTheFormatAndNothingIsSent() {
        val screen = open()
        // Too short to be an IBAN.
        screen.fill("ES91 21")
        AppRun.click(screen.binding.wlbSaveBillingMethod.button)
        // Only the tasks already due are run, and nothing is waited on, since the test expects the
        // refusal before any request goes out.
        AppRun.runDue()

        assertTrue(screen.binding.wtilIban.hasError)
        assertTrue(app.getString(R.string.iban_bad_format) in latestDialogTexts())
        assertFalse(screen.isFinishing)
        val stored = AppRun.call("GET", "mangopay/bankAccount", token = AppRun.token())
        assertFalse(stored.get("data")?.let { it.isJsonObject && it.asJsonObject.has("accountNumber") } ?: false)
    }

    @Test
    fun anEmptyRequiredFieldAsksToFillItIn() {
        val screen = open()
        // The same valid IBAN as the save test, written without spaces.
        screen.fill("ES9121000418450200051332")
        screen.binding.wtilCity.setText("")
        AppRun.click(screen.binding.wlbSaveBillingMethod.button)
        // Waits for the dialog, which comes up when the form finds the empty city.
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }

        assertTrue(app.getString(R.string.error_empty_fields) in latestDialogTexts())
        assertTrue(screen.binding.wtilCity.hasError)
    }
}
