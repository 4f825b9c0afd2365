/*
 * Drives MyProfessionalBalanceActivity against the stub backend for the professional account. Its
 * list is a HEADER row with the balance and bank account, then a TITLE row, then one ITEM row for
 * each transaction. Tests seed extra transactions, save bank accounts or make bookings through
 * backend calls before or while the screen is open, then wait for rows that reflect them. Amounts
 * are integers in cents, so 4500 is 45.00 €.
 */
package es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import app.balance.BalanceRecyclerData
import app.model.ListItemType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.balance.infoProfessionalBalance.InfoProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.billingMethod.BillingMethodActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional looks at their balance and the transactions behind it. */
@RunWith(RobolectricTestRunner::class)
class MyProfessionalBalanceTest {

    @After
    fun stop() = StubBackend.stop()

    /** The seed with [extra] more of the professional's transactions (the seed has one). */
    private fun startWithTransactions(extra: Int) {
        // Changes the seed before the backend starts by copying its first transaction extra times.
        AppRun.startBackend { seed ->
            val transactions = seed.getAsJsonArray("transactions")
            val first = transactions[0].asJsonObject
            // deepCopy keeps the copies apart from the original, and each copy gets its own _id:
            // for i = 0 that is "tr9" followed by 23 zeros.
            repeat(extra) { i ->
                transactions.add(first.deepCopy().apply { addProperty("_id", "tr9%023d".format(i)) })
            }
        }
    }

    /**
     * Every adapter item here is a BalanceRecyclerData.
     */
    private fun MyProfessionalBalanceActivity.rows() =
        binding.rvTransactions.adapter.items.map { it as BalanceRecyclerData }

    /**
     * Counts only transaction rows, leaving out the header and the title.
     */
    private fun MyProfessionalBalanceActivity.transactions() =
        rows().count { it.recyclerType == ListItemType.ITEM }

    @Test
    fun theBalanceHeadsItsTransactions() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)

        // Waiting for a non-zero available balance as well makes sure the header holds the loaded
        // balance, not an empty one.
        AppRun.waitFor { screen.transactions() == 1 && screen.rows()[0].myBalance.balance.available != 0 }
        val balance: JsonObject = AppRun.call("GET", "mangopay/balance", token = AppRun.token())["data"].asJsonObject
        assertEquals(balance["balance"].asJsonObject["available"].asInt, screen.rows()[0].myBalance.balance.available)
        // With the seed's single transaction the list is exactly header, title, then one item.
        assertEquals(listOf(ListItemType.HEADER, ListItemType.TITLE, ListItemType.ITEM), screen.rows().map { it.recyclerType })
        // The list shows under the back button, not beneath it
        assertTrue(screen.binding.rvTransactions.top >= screen.binding.ivBack.bottom)
    }

    /** The balance's help tells what the available balance is, its key words in bold (the bold part is in the text). */
    @Test
    fun theBalanceHelpBoldsItsKeyWords() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)
        AppRun.click(AppRun.waitFor { screen.binding.ivHelp.takeIf { it.hasOnClickListeners() } })
        val info = AppRun.open(InfoProfessionalBalanceActivity::class.java, AppRun.waitFor { shadowOf(screen).nextStartedActivity })

        val text = info.binding.subtitleText.text as Spanned
        // single() also checks that the subtitle holds exactly one styled span.
        val bold = text.getSpans(0, text.length, TextAppearanceSpan::class.java).single()
        assertEquals("transfer to your bank account", text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)))
    }

    /** Reopened, the screen lists the payout first as the app listed it when made: its amount, the account's last four digits. */
    @Test
    fun aStandardWithdrawalTakesTheBalanceToTheBankAndHeadsTheMovements() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        // The professional's bank account, as the IBAN screen saves it
        AppRun.call("POST", "mangopay/bankAccount", JsonObject().apply { addProperty("accountNumber", "ES9121000418450200051332") }, AppRun.token())
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)
        // The seed leaves 4500 (45.00 €) available, which the transfer should move in full.
        AppRun.waitFor { screen.rows()[0].myBalance.balance.available == 4500 }

        AppRun.click(AppRun.waitFor { screen.findViewById<View>(R.id.wbtnTransfer) })
        // The screen's transfer button opens a sheet held as loadingDialog. Its own wbtnTransfer
        // confirms the transfer.
        val sheet = AppRun.waitFor { screen.loadingDialog?.view }
        AppRun.click(sheet.findViewById<View>(R.id.wbtnTransfer)!!)
        AppRun.waitFor { AppRun.call("GET", "mangopay/balance", token = AppRun.token())["data"].asJsonObject["balance"].asJsonObject["available"].asInt == 0 }

        val again = AppRun.open(MyProfessionalBalanceActivity::class.java)
        // A freshly opened screen lists the seed's transaction and the new payout, two in all.
        AppRun.waitFor { again.transactions() == 2 }
        // The payout must be the first ITEM row, right after the header and title.
        val first = again.rows().indexOfFirst { it.recyclerType == ListItemType.ITEM }
        // Waits until the recycler has bound a view for that position, so the row's texts can be
        // read.
        val row = AppRun.waitFor { again.binding.rvTransactions.recycler.findViewHolderForAdapterPosition(first) }.itemView
        val texts = row.textViews().filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Standard transfer", "45.00 €", "Account: **** 1332")))
    }

    /** Back from the billing method, where another bank account was saved, the balance heads that account. */
    @Test
    fun backFromTheBillingMethodTheBalanceHeadsTheNewAccount() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        fun saveAccount(iban: String) = AppRun.call("POST", "mangopay/bankAccount", JsonObject().apply { addProperty("accountNumber", iban) }, AppRun.token())
        saveAccount("ES9121000418450200051332")
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)
        AppRun.waitFor { screen.rows()[0].myBalance.bankAccount?.alias?.endsWith("1332") == true }

        // Starts the billing method screen through the same launcher whose result brings the
        // screen back.
        screen.fourthResultLauncher.launch(Intent(screen, BillingMethodActivity::class.java))
        // Saves another account while the screen is away, as the billing method screen would.
        saveAccount("ES7921000813610123456789")
        // Delivers RESULT_OK for the intent just started. The screen then reloads and should head
        // the new account.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent())
        AppRun.waitFor { screen.rows()[0].myBalance.bankAccount?.alias?.endsWith("6789") == true }
    }

    @Test
    fun theNextPageGoesAfterThePagesShown() {
        startWithTransactions(24)
        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)
        // 24 copies plus the seed's transaction give 25, of which the first page shows 20, so the
        // list can still load forward.
        AppRun.waitFor { screen.transactions() == 20 }
        assertEquals(true, screen.binding.rvTransactions.forwardEnabled)

        // What scrolling to the end of the list runs.
        screen.binding.rvTransactions.onLoadMore!!()
        // The next page adds the other 5, making 25. The header and title stay first, and paging
        // forward turns off.
        AppRun.waitFor { screen.transactions() == 25 }
        assertEquals(listOf(ListItemType.HEADER, ListItemType.TITLE), screen.rows().take(2).map { it.recyclerType })
        assertEquals(false, screen.binding.rvTransactions.forwardEnabled)
    }

    @Test
    fun aClientsAuthorizedPaymentForAComingServiceShowsAsPending() {
        AppRun.startBackend()
        // The client books an hour of the professional's cleaning (15 €) and pays it with their card.
        val client = AppRun.tokensOf("client@example.com")["apiToken"].asString
        val ticket = AppRun.call("POST", "ticket", JsonObject().apply {
            addProperty("professional", "5f0000000000000000000002")
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
            // One slot from minute 600 to minute 660, which is one hour. At the cleaning's 15 €
            // that is 1500.
            add("schedule", JsonParser.parseString("""[{"day": 0, "startMinutes": 600, "endMinutes": 660}]"""))
        }, client)["data"].asJsonObject["ticketId"].asString
        AppRun.call("POST", "service", JsonObject().apply {
            addProperty("ticket", ticket)
            // The service is paid with the seeded card, so the payment is authorized and shows as
            // pending on the professional's side.
            add("payment", JsonParser.parseString("""{"type": 0, "card": "cd0000000000000000000001"}"""))
        }, client)

        AppRun.signIn("pro@example.com")
        val screen = AppRun.open(MyProfessionalBalanceActivity::class.java)
        // Waits for the header to load before reading the pending amount: the seed's 4500 plus
        // this booking's 1500.
        AppRun.waitFor { screen.rows().isNotEmpty() && screen.rows()[0].myBalance.balance.available != 0 }
        // With the seed's coming service of the client, paid with its card (45 €).
        assertEquals(4500 + 1500, screen.rows()[0].myBalance.balance.pending)
    }
}
