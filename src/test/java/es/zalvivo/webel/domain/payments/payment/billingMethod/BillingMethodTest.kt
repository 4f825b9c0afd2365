/*
 * Robolectric tests of BillingMethodActivity, which is opened with a BankAccount extra and shows
 * its holder and IBAN. Its edit button starts IbanActivity for a result. The result code the
 * screen sets when it exits depends on whether IbanActivity answered RESULT_OK. Before each test
 * the stub backend starts and the professional signs in, and after each test the backend stops.
 * The accounts are built in the test with account() and are not fetched from the backend.
 */
package es.zalvivo.webel.domain.payments.payment.billingMethod

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity
import es.zalvivo.webel.models.BankAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional looks at the account their balance is paid to, and changes it. */
@RunWith(RobolectricTestRunner::class)
class BillingMethodTest {

    /**
     * Runs before each test, starting the backend first and then signing in the professional.
     */
    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /**
     * Builds the BankAccount through its own hydrateBankAccount from a JSON object with the three
     * keys. The address is fixed, so accounts here differ only in holder and IBAN.
     */
    private fun account(owner: String, iban: String) = BankAccount().hydrateBankAccount(JsonObject().apply {
        addProperty("ownerName", owner)
        addProperty("iban", iban)
        addProperty("address", "Calle Mayor 1, Madrid")
    })

    /**
     * The !! makes a missing view fail the test with an exception rather than a wrong text.
     */
    private fun BillingMethodActivity.shown(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theAccountShowsAndAnIbanSavedFromItReplacesIt() {
        // As the balance screen opens it for a verified professional with an account.
        val screen = AppRun.open(BillingMethodActivity::class.java,
            Intent().putExtra("bankAccount", account("Javier Ruiz", "ES91 2100 0418 4502 0005 1332")))
        // The holder and IBAN are shown exactly as they came in the extra, with the IBAN spacing
        // kept.
        assertEquals("Javier Ruiz", screen.shown(R.id.txtName))
        assertEquals("ES91 2100 0418 4502 0005 1332", screen.shown(R.id.txtAccount))

        AppRun.click(screen.findViewById<View>(R.id.wbtnEdit)!!)
        // Gives the intent and request code the screen used, so receiveResult can route the answer
        // back to the screen's result handler.
        val iban = shadowOf(screen).nextStartedActivityForResult
        assertEquals(IbanActivity::class.java.name, iban.intent.component!!.className)
        shadowOf(screen).receiveResult(iban.intent, Activity.RESULT_OK,
            Intent().putExtra("bankAccount", account("Ana López", "ES79 2100 0813 6101 2345 6789")))
        // Only the holder is checked, which is enough to show that the returned account replaced
        // the one the screen opened with.
        assertEquals("Ana López", screen.shown(R.id.txtName))

        // Because an account was saved during the visit, the test expects RESULT_OK even though
        // the screen is left directly.
        screen.exitActivity()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun leavingWithoutSavingReportsCancelled() {
        val screen = AppRun.open(BillingMethodActivity::class.java,
            Intent().putExtra("bankAccount", account("Javier Ruiz", "ES91 2100 0418 4502 0005 1332")))
        AppRun.click(screen.findViewById<View>(R.id.wbtnEdit)!!)
        val iban = shadowOf(screen).nextStartedActivityForResult
        // Null data with RESULT_CANCELED, as when a user backs out of the IBAN screen.
        shadowOf(screen).receiveResult(iban.intent, Activity.RESULT_CANCELED, null)

        screen.exitActivity()
        // With nothing saved, the screen reports cancelled and still shows the account it was
        // opened with.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals("Javier Ruiz", screen.shown(R.id.txtName))
    }
}
