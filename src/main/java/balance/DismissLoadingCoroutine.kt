/*
 * Turns off the activity's loading indicator, wrapping that single UI call as a suspend function.
 */
package balance

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal suspend fun dismissLoading(    activity: MyProfessionalBalanceActivity
) {
    activity.setLoadingOnUi(setLoading = false)
}
