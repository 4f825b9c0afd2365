/*
 * Drives MyClientBalanceActivity against the stub backend and checks its list against the wallet
 * endpoints. The list's first row is a HEADER that carries the wallet, and the rows after it are
 * transactions or an empty state. Several tests first cancel the seeded paid service through
 * ConfirmActivity, so that 45.00 (4500 in the backend's integer amounts) goes into the client's
 * balance before the screen opens. Each test starts the backend itself and stops it after.
 */
package es.zalvivo.webel.domain.payments.payment.balance.myClientBalance

import app.balance.WalletRecyclerData
import app.balance.BalanceTransactionAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.badges.BadgeUpdater
import app.model.DisputeType
import app.model.ListItemType
import app.model.PaymentMethodType
import app.model.TransactionType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.ConfirmActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.Constants
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A user looks at the wallet balance they hold as a client, and withdraws it. */
@RunWith(RobolectricTestRunner::class)
class MyClientBalanceTest {

    @After
    fun stop() = StubBackend.stop()

    /** The client cancels his paid service (9 May 2030, 45.00), which goes back to his balance. */
    private fun cancelThePaidService() {
        // Opens the cancellation confirm screen directly with the seeded service id and the
        // CANCELLATION dispute type, as the cancellation flow would.
        val confirm = AppRun.open(ConfirmActivity::class.java, Intent()
            .putExtra(Constants.EXTRA_SERVICE_ID, "se0000000000000000000003")
            .putExtra(Constants.EXTRA_DISPUTE_TYPE, DisputeType.CANCELLATION.name))
        AppRun.click(confirm.binding.wlbConfirm.button)
        // The confirm screen finishes once the backend has accepted the cancellation, so the
        // refund is already stored when this returns.
        AppRun.waitFor { confirm.isFinishing.takeIf { it } }
    }

    /**
     * The list sits in binding.j. The cast lets the test reach its adapter and items.
     */
    private fun MyClientBalanceActivity.list() = binding.j as WebelLoadingRecyclerView<*>

    /**
     * Every item in this list is a WalletRecyclerData. A different item type would fail the cast
     * here.
     */
    private fun MyClientBalanceActivity.rows() = list().adapter.items.map { it as WalletRecyclerData }

    /**
     * Waits until the header row exists, because the list fills in after the wallet request
     * returns.
     */
    private fun MyClientBalanceActivity.header() =
        AppRun.waitFor { rows().firstOrNull { it.recyclerType == ListItemType.HEADER } }

    /**
     * The signed-in user's wallet straight from the backend, used to check what the screen shows.
     */
    private fun wallet(): JsonObject = AppRun.call("GET", "wallet", token = AppRun.token())["data"].asJsonObject

    @Test
    fun theWalletHeadsTheScreen() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)

        val header = screen.header()
        // The header shows the backend's balance amount, and the wallet it holds is the same one
        // the screen's data model holds.
        assertEquals(wallet()["balance"].asJsonObject["amount"].asInt, header.wallet.balance.amount)
        assertEquals(screen.dataModel.wallet, header.wallet)
    }

    @Test
    fun theMovementsFirstPageLoadsOnOpenAndAClientWithNoneSeesTheEmptyState() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)

        // A client with no movements gets an EMPTY_STATE row, while the header still comes first.
        AppRun.waitFor { screen.rows().any { it.recyclerType == ListItemType.EMPTY_STATE } }
        assertEquals(ListItemType.HEADER, screen.rows()[0].recyclerType)
    }

    @Test
    fun withdrawingTheBalanceSendsItBackToTheCardThatPaid() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        cancelThePaidService()
        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        assertTrue(screen.header().wallet.withdraw.enabled)

        // The header's withdraw button, then the card the dialog hands back.
        (screen.list().adapter as BalanceTransactionAdapter).onWithdrawClick!!()
        // The screen keeps the withdrawal as pendingRequest while the method dialog is open. The
        // event below completes that request.
        AppRun.waitFor { screen.pendingRequest }
        // Sends the event the method dialog sends when the seeded card is chosen.
        screen.onEvent(Pair(PaymentMethodType.CARD, "cd0000000000000000000001"), "withdrawMethodSelected")

        // Waits until a REFUND transaction sits right under the header, which shows the list has
        // reloaded after the withdrawal.
        AppRun.waitFor { screen.rows().getOrNull(1)?.transaction?.type?.takeIf { it == TransactionType.REFUND } }
        assertEquals(0, screen.rows()[0].wallet.balance.amount)
        assertEquals(0, wallet()["balance"].asJsonObject["amount"].asInt)
        val made = AppRun.call("GET", "wallet/transaction", token = AppRun.token())["data"].asJsonObject
            .getAsJsonArray("transactions").first().asJsonObject
        // The listed refund and the newest transaction in the backend share a refundId.
        assertEquals(screen.rows()[1].transaction.refundId, made["refundId"].asString)
        val refund = AppRun.call("GET", "payment/refund/${made["refundId"].asString}", token = AppRun.token())["data"].asJsonObject
        // The refund holds the whole cancelled service: 4500, which is 45.00.
        assertEquals(4500, refund["money"].asJsonObject["amount"].asInt)
    }

    @Test
    fun withNoWithdrawMethodTheWithdrawalIsRefused() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        val before = screen.header().wallet.balance.amount

        (screen.list().adapter as BalanceTransactionAdapter).onWithdrawClick!!()
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }
        // With no method to pay out to, the screen shows a dialog and keeps no pending request.
        assertNull(screen.pendingRequest)
        assertEquals(before, wallet()["balance"].asJsonObject["amount"].asInt)
        // The refused withdrawal moves no money and adds no ITEM row to the list.
        assertTrue(screen.rows().none { it.recyclerType == ListItemType.ITEM })
    }

    /** His balance holds the cancelled service and lists it as a refund to it. */
    @Test
    fun aCancelledPaidServiceIsListedAsARefundToTheBalance() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        cancelThePaidService()

        val screen = AppRun.open(MyClientBalanceActivity::class.java)
        // Collects the texts on screen that are shown, and waits until the refund row's label is
        // among them.
        val texts = AppRun.waitFor { screen.window.decorView.textViews().filter { it.isShown }.map { it.text.toString() }.takeIf { "Refund to your balance" in it } }
        assertTrue(texts.toString(), texts.containsAll(listOf("45.00 €", "Limpieza del hogar · Javier Ruiz", "The service was cancelled", "+ 45.00 €")))
    }

    /** After that refund the user the app loads again (user/me) holds the balance too: Payments reads it. */
    @Test
    fun afterTheRefundPaymentsReadsTheBalance() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        cancelThePaidService()
        // A second sign-in loads the user again, so the user the app holds now carries the
        // refunded balance.
        AppRun.signIn("client@example.com")

        val payments = AppRun.open(PaymentsActivity::class.java)
        assertEquals("45.00 €", payments.findViewById<TextView>(R.id.txtBalance)!!.text.toString())
    }

    /**
     * The backend marks the balance, and the profile over it, while Payments is open; the app mode
     * badge stays as it was. Payments marks its balance.
     */
    @Test
    fun aBalanceBadgeRaisedWhilePaymentsIsOpenShowsOnIt() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
        // The client's badges as user/badges answers them, the balance marked or not.
        fun badges(balance: Boolean) = JsonParser.parseString(
            """{"client": {"identifier": "CLIENT", "marked": $balance, "children": [{"identifier": "PROFILE", "marked": $balance,
                "children": [{"identifier": "CHANGE_MODE", "marked": false}, {"identifier": "BALANCE", "marked": $balance}]}]}}"""
        ).asJsonObject
        BadgesSingleton.badges.hydrateBadges(badges(false))
        val payments = AppRun.open(PaymentsActivity::class.java)
        assertFalse(payments.findViewById<View>(R.id.ivBadge)!!.isShown)

        // As loadBadges takes the new answer in: the badges held, the answer, then their sync.
        val held = Badges().apply { hydrateFromBadges(BadgesSingleton.badges) }
        BadgesSingleton.badges.hydrateBadges(badges(true))
        // Syncing posts the badge change to run later. AppRun.runDue runs it before the badge's
        // visibility is read.
        BadgeUpdater.instance.syncBadges(held)
        AppRun.runDue()
        assertTrue(payments.findViewById<View>(R.id.ivBadge)!!.isShown)
    }
}
