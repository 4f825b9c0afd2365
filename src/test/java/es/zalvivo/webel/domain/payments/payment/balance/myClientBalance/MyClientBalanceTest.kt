package es.zalvivo.webel.domain.payments.payment.balance.myClientBalance

import app.balance.WalletRecyclerData
import app.model.ListItemType
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A user looks at the wallet balance they hold as a client. */
@RunWith(RobolectricTestRunner::class)
class MyClientBalanceTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun MyClientBalanceActivity.rows() =
        (binding.j as WebelLoadingRecyclerView<*>).adapter.items.map { it as WalletRecyclerData }

    @Test
    fun theWalletHeadsTheScreen() {
        val screen = AppRun.open(MyClientBalanceActivity::class.java)

        val header = AppRun.waitFor { screen.rows().firstOrNull { it.recyclerType == ListItemType.HEADER } }
        val wallet = AppRun.call("GET", "wallet", token = AppRun.token())["data"].asJsonObject
        assertEquals(wallet["balance"].asJsonObject["amount"].asInt, header.wallet.balance.amount.toInt())
        assertEquals(screen.dataModel.wallet, header.wallet)
    }

    @Test
    fun reloadingTheTransactionsKeepsTheHeaderAboveThem() {
        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        AppRun.waitFor { screen.rows().any { it.recyclerType == ListItemType.HEADER } }

        screen.launchCoroutine { screen.loadTransactions(true) }
        AppRun.waitFor { screen.rows().size > 1 }
        assertEquals(ListItemType.HEADER, screen.rows()[0].recyclerType)
        assertEquals(ListItemType.EMPTY_STATE, screen.rows().last().recyclerType)
    }
}
