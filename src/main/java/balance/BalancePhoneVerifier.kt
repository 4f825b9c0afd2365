/*
 * Checks whether the stored user's professional cell phone is verified. If not, it starts phone
 * verification with the activity's firstResultLauncher; otherwise it runs checkVerification in a
 * coroutine launched on the activity.
 */
package balance

import app.model.ActivityNavigator
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity

class BalancePhoneVerifier(private val activity: MyProfessionalBalanceActivity) : () -> Unit {
    override fun invoke() {
        if (!UserSingleton.user.professional.cellPhone.isVerified()) {
            ActivityNavigator(
                activity,
                activity.firstResultLauncher
            ).phoneVerificationIntent()
        } else {
            activity.launchCoroutine {
                checkVerification(activity)
            }
        }
    }
}
