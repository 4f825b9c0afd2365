/*
 * Reloads the bank account with a forced load, then runs a balance refresher on the main
 * dispatcher once that load returns.
 */
package balance

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshBalance(    activity: MyProfessionalBalanceActivity
) {
    MyProfessionalBalanceActivity.NO_FLAGS
    activity.loadBankAccount(forceLoad = true)
    withContext( Dispatchers.Main) {
        BalanceRefresher(    activity).run()
    }
}
