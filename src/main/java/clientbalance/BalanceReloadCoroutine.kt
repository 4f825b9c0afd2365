/*
 * Loads the wallet, then the transactions with true; the non-zero branch of BalanceActionLambda
 * starts it after turning on loading.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import kotlinx.coroutines.CoroutineScope

class BalanceReloadCoroutine(val activity: MyClientBalanceActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.loadWallet();
        val worker = this.activity;
        worker.loadTransactions(true)
    }
}
