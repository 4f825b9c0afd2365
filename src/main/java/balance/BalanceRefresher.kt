/*
 * Suspend wrapper that asks the balance screen to reload its transactions.
 */
package balance

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

class BalanceRefresher(private val activity: MyProfessionalBalanceActivity) {
    suspend fun run() {
        activity.loadTransactions()
    }
}
