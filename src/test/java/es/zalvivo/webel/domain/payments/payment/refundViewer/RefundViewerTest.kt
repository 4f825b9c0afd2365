/*
 * Robolectric test of reaching RefundViewerActivity from the client balance screen. The backend is
 * started with one refund added to its seed, and the client signs in. The test then calls the
 * refund-click callback on the balance list's adapter with that refund's id. It follows the
 * started intent into the viewer and waits for the refund's amount to appear, formatted by Money
 * the same way the app formats it.
 */
package es.zalvivo.webel.domain.payments.payment.refundViewer

import android.content.Intent
import app.balance.BalanceTransactionAdapter
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client opens a refund from their balance and sees what came back and where. */
@RunWith(RobolectricTestRunner::class)
class RefundViewerTest {

    @After
    fun stop() = StubBackend.stop()

    /**
     * Shared between the seed and the expected amount; the id here must match the one passed to
     * onRefundClick.
     */
    private val refund = JsonParser.parseString("""
        {"_id": "rf0000000000000000000001", "user": "5f0000000000000000000001",
         "money": {"amount": 2050, "currency": "EUR"}, "executedAt": "2024-05-10",
         "payment": {"methodType": 0, "methodAlias": "4970XXXXXXXX0000"}}""").asJsonObject

    @Test
    fun aRefundOpensFromTheBalanceWithItsAmount() {
        // The lambda adds this refund to the seed before the backend serves it.
        AppRun.startBackend { seed -> seed.add("refunds", com.google.gson.JsonArray().apply { add(refund) }) }
        AppRun.signIn("client@example.com")

        val balance = AppRun.open(MyClientBalanceActivity::class.java)
        // What a refund row's tap runs.
        ((balance.binding.j as WebelLoadingRecyclerView<*>).adapter as BalanceTransactionAdapter)
            .onRefundClick!!("rf0000000000000000000001")
        // Waits for the intent, since the click may start the viewer only after loading the
        // refund.
        val intent: Intent = AppRun.waitFor { shadowOf(balance).nextStartedActivity }
        assertEquals(RefundViewerActivity::class.java.name, intent.component!!.className)

        val viewer = AppRun.open(RefundViewerActivity::class.java, intent)
        // Formats the expected text with Money's own getFormatMoney, so the test does not depend
        // on one currency format.
        val amount = Money().apply { hydrateMoney(refund["money"].asJsonObject) }.getFormatMoney()
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text.toString() == amount } }
    }
}
