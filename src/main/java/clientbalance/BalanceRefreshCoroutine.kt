/*
 * Loads the wallet, then the transactions with false; this differs from the reload coroutine only
 * in that flag, which the activity interprets.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import kotlinx.coroutines.CoroutineScope

class BalanceRefreshCoroutine(val activity: MyClientBalanceActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.loadWallet();
        val worker = this.activity;
        val work = false;
        worker.loadTransactions(work)
    }
}
