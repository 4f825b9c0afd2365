package es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization

import android.app.Activity
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo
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

/**
 * A client back from the card's security check (SCA) waits on this screen for the payment's outcome.
 * The payment provider is a stand-in that never charges money.
 */
@RunWith(RobolectricTestRunner::class)
class CheckPaymentAuthorizationTest {
    private val app = RuntimeEnvironment.getApplication() as WebelApp

    /** The seed with one payment of the client waiting on the security check under "sca-token-1". */
    @Before
    fun start() {
        AppRun.startBackend { seed ->
            seed.add("payments", com.google.gson.JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("_id", "pa0000000000000000000001")
                    addProperty("user", "5f0000000000000000000001")
                    addProperty("token", "sca-token-1")
                    addProperty("status", "authorized")
                })
            })
        }
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /** As the web view does on the way back from the check, then the screen the navigator opens. */
    private fun backFromTheCheck(token: String): CheckPaymentAuthorizationActivity {
        app.authorizePayment(token)
        return AppRun.open(CheckPaymentAuthorizationActivity::class.java)
    }

    private fun CheckPaymentAuthorizationActivity.title() = binding.txtTitle.text.toString()

    @Test
    fun anAuthorizedPaymentIsShownAcceptedAndHandedBack() {
        val screen = backFromTheCheck("sca-token-1")
        val accepted = app.getString(R.string.check_payment_authorization_accepted_title)
        AppRun.waitFor { screen.title() == accepted }

        // The button's face, where a finger lands.
        AppRun.click(screen.binding.wbtBack.binding.parent as android.view.View)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val info = shadowOf(screen).resultIntent.getSerializableExtra("paymentAuthorized") as PaymentAuthorizedInfo
        assertEquals(true, info.paymentAuthorized?.success)
    }

    @Test
    fun aPaymentTheBackendDoesNotConfirmIsShownRejected() {
        val screen = backFromTheCheck("sca-token-unknown")
        val rejected = app.getString(R.string.check_payment_authorization_rejected_title)
        AppRun.waitFor { screen.title() == rejected }

        AppRun.click(screen.binding.wbtBack.binding.parent as android.view.View)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
