/*
 * Turns the loading state on by passing true to setLoadingOnUi; the hide and dismiss classes pass
 * false.
 */
package balance

import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal class ShowLoadingIndicator(private val activity: MyProfessionalBalanceActivity) {

    operator fun invoke() {
        activity.setLoadingOnUi(true)
    }
}
