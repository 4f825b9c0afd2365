/*
 * Fetches the balance off the main thread, passing true to fetchMyBalance, then applies the result
 * on the main thread.
 */
package balance

import api.sync.PaymentRequests.fetchMyBalance
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadBalanceFlow(private val activity: MyProfessionalBalanceActivity) {

    suspend operator fun invoke() {
        val balance = fetchMyBalance(activity, true)
        // LoadBalanceAndBindHelp touches views and the loading state, so it needs the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            LoadBalanceAndBindHelp(balance, activity)()
        }
    }
}
