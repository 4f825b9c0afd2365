/*
 * Checks whether the stored professional cell phone is verified. If not, it starts phone
 * verification with secondResultLauncher2; otherwise it turns on loading first and then runs
 * CheckVerificationState in a coroutine on the activity.
 */
package balance

import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

class BalanceWithdrawVerifier(private val activity: MyProfessionalBalanceActivity) : () -> Unit {
    override fun invoke() {
        if (!UserSingleton.user.professional.cellPhone.isVerified()) {
            ActivityNavigator(
                activity,
                activity.secondResultLauncher2
            ).phoneVerificationIntent()
        } else {
            activity.setLoadingOnUi(true)
            activity.launchCoroutine {
                CheckVerificationState(activity)()
            }
        }
    }
}
