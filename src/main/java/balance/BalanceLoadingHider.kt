/*
 * Suspend wrapper that turns off the balance screen's loading indicator when run.
 */
package balance

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

class BalanceLoadingHider(private val activity: MyProfessionalBalanceActivity) {
    suspend fun run() {
        activity.setLoadingOnUi(false)
    }
}
