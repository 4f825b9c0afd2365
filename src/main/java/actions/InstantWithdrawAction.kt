package actions

import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

/**
 * Runs the withdrawal once the in-app review flow has ended, standard or instant as the
 * withdraw screen returned it. The one id in use, 4: the professional balance's withdrawal.
 */
class InstantWithdrawAction(
    private val activity: MyProfessionalBalanceActivity,
    private val isInstant: Boolean,
    private val id: Int
) : () -> Unit {

    override fun invoke() {
        activity.withdraw(isInstant)
    }
}
