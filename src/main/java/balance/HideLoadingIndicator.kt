/*
 * Turns the loading state off by passing false to setLoadingOnUi; ShowLoadingIndicator passes
 * true.
 */
package balance

import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal class HideLoadingIndicator(private val activity: MyProfessionalBalanceActivity) {

    operator fun invoke() {
        activity.setLoadingOnUi(false)
    }
}
