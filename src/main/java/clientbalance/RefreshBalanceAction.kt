/*
 * Suspend action that reloads the balance transactions by calling the activity's loadTransactions
 * with false.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity

class RefreshBalanceAction(private val activity: MyClientBalanceActivity) : suspend () -> Unit {
    companion object {
        private const val DEFAULT_VALUE = false
    }

    override suspend fun invoke() {
        activity.loadTransactions(DEFAULT_VALUE)
    }
}
