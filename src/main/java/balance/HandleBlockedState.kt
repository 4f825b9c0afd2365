/*
 * Shows the verification-blocked dialog through a static helper on MyProfessionalBalanceActivity,
 * passing this activity.
 */
package balance

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

internal class HandleBlockedState(private val activity: MyProfessionalBalanceActivity) {

    operator fun invoke() {
        MyProfessionalBalanceActivity.showVerificationBlockedDialog(activity)
    }
}
