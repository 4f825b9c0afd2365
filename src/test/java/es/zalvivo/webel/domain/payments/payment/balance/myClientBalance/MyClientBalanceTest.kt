package es.zalvivo.webel.domain.payments.payment.balance.myClientBalance

import app.balance.WalletRecyclerData
import app.balance.BalanceTransactionAdapter
import app.model.ListItemType
import app.model.PaymentMethodType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.latestDialogTexts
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
}
