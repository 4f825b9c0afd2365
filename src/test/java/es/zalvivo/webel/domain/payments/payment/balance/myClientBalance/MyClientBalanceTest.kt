package es.zalvivo.webel.domain.payments.payment.balance.myClientBalance

import app.balance.WalletRecyclerData
import app.balance.BalanceTransactionAdapter
import android.content.Intent
import android.widget.TextView
import app.model.DisputeType
import app.model.ListItemType
import app.model.PaymentMethodType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.service.cancellation.velteVoReason.ConfirmActivity
import es.zalvivo.webel.domain.service.cancellation.velteVoReason.Constants
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend
import java.nio.file.Files

/** A user looks at the wallet balance they hold as a client, and withdraws it. */
@RunWith(RobolectricTestRunner::class)
class MyClientBalanceTest {

    @After
    fun stop() = StubBackend.stop()

    /** The seed, with the client's wallet holding 30 that can go back to their card. */
    private fun startWithClientWallet() {
        val seed = JsonParser.parseString(
            StubBackend::class.java.getResourceAsStream("/stubs/backend/seed.json")!!.reader().readText()
        ).asJsonObject
        seed.getAsJsonArray("wallets").add(JsonParser.parseString("""
            {"_id": "wl0000000000000000000009", "user": "5f0000000000000000000001",
             "balance": {"amount": 30, "currency": "EUR"},
             "withdrawMethods": [{"id": "cd0000000000000000000001", "type": 0, "alias": "4970XXXXXXXX0000",
                                  "money": {"amount": 30, "currency": "EUR"}}]}""").asJsonObject)
        val file = Files.createTempFile("seed", ".json")
        Files.writeString(file, seed.toString())
        file.toFile().deleteOnExit()
        StubBackend.start(8787, 8788, file)
    }

    private fun MyClientBalanceActivity.list() = binding.j as WebelLoadingRecyclerView<*>

    private fun MyClientBalanceActivity.rows() = list().adapter.items.map { it as WalletRecyclerData }

    private fun MyClientBalanceActivity.header() =
        AppRun.waitFor { rows().firstOrNull { it.recyclerType == ListItemType.HEADER } }

    private fun wallet(): JsonObject = AppRun.call("GET", "wallet", token = AppRun.token())["data"].asJsonObject

    @Test
    fun theWalletHeadsTheScreen() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)

        val header = screen.header()
        assertEquals(wallet()["balance"].asJsonObject["amount"].asInt, header.wallet.balance.amount)
        assertEquals(screen.dataModel.wallet, header.wallet)
    }

    @Test
    fun theMovementsFirstPageLoadsOnOpenAndAClientWithNoneSeesTheEmptyState() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)

        AppRun.waitFor { screen.rows().any { it.recyclerType == ListItemType.EMPTY_STATE } }
        assertEquals(ListItemType.HEADER, screen.rows()[0].recyclerType)
    }

    @Test
    fun withdrawingTheBalanceToTheCardEmptiesItAndListsTheWithdrawal() {
        startWithClientWallet()
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        assertEquals(30, screen.header().wallet.balance.amount)

        // The header's withdraw button, then the method the dialog hands back.
        (screen.list().adapter as BalanceTransactionAdapter).onWithdrawClick!!()
        AppRun.waitFor { screen.pendingRequest }
        screen.onEvent(Pair(PaymentMethodType.CARD, "cd0000000000000000000001"), "withdrawMethodSelected")

        AppRun.waitFor { screen.rows().any { it.recyclerType == ListItemType.ITEM } }
        assertEquals(ListItemType.HEADER, screen.rows()[0].recyclerType)
        assertEquals(0, screen.rows()[0].wallet.balance.amount)
        assertEquals(0, wallet()["balance"].asJsonObject["amount"].asInt)
        val made = AppRun.call("GET", "wallet/transaction", token = AppRun.token())["data"].asJsonObject
            .getAsJsonArray("transactions").single().asJsonObject
        assertEquals("cd0000000000000000000001", made["method"].asJsonObject["id"].asString)
    }

    @Test
    fun withNoWithdrawMethodTheWithdrawalIsRefused() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        val before = screen.header().wallet.balance.amount

        (screen.list().adapter as BalanceTransactionAdapter).onWithdrawClick!!()
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }
        assertNull(screen.pendingRequest)
        assertEquals(before, wallet()["balance"].asJsonObject["amount"].asInt)
        assertTrue(screen.rows().none { it.recyclerType == ListItemType.ITEM })
    }

    /** The signed-in client confirms the cancellation of his paid service (9 May 2030, 45.00). */
    private fun cancelThePaidService() {
        val confirm = AppRun.open(ConfirmActivity::class.java, Intent()
            .putExtra(Constants.EXTRA_SERVICE_ID, "se0000000000000000000003")
            .putExtra(Constants.EXTRA_DISPUTE_TYPE, DisputeType.CANCELLATION.name))
        AppRun.click(confirm.binding.wlbConfirm.button)
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }
    }

    /** The client cancels his paid service (9 May 2030, 45.00): his balance holds it and lists it as a refund to it. */
    @Test
    fun aCancelledPaidServiceIsListedAsARefundToTheBalance() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        cancelThePaidService()

        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        val texts = AppRun.waitFor { screen.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }.takeIf { "Refund to your balance" in it } }
        assertTrue(texts.toString(), texts.containsAll(listOf("45.00 €", "Limpieza del hogar · Javier Ruiz", "The service was cancelled", "+ 45.00 €")))
    }

    /** After that refund the user the app loads again (user/me) holds the balance too: Payments reads it. */
    @Test
    fun afterTheRefundPaymentsReadsTheBalance() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        cancelThePaidService()
        AppRun.signIn("client@example.com")

        val payments = AppRun.open(PaymentsActivity::class.java)
        assertEquals("45.00 €", payments.findViewById<TextView>(R.id.txtBalance)!!.text.toString())
    }
}
