/*
 * Routes the professional balance screen by the user's mangopay verification state. It first runs
 * the activity's static checkVerificationUpdate and clears loading on the main thread. It then
 * shows an analyzing notice, the blocked dialog, the verification flow or the transfer dialog.
 * Each UI step switches to Dispatchers.Main, so invoke can start from a background coroutine.
 */
package balance

import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckVerificationState(private val activity: MyProfessionalBalanceActivity) {

    suspend operator fun invoke() {
        MyProfessionalBalanceActivity.checkVerificationUpdate(activity)
        withContext(Dispatchers.Main) {
            dismissLoading(activity)
        }

        // The state is read only after checkVerificationUpdate returns. NotVerified and Rejected
        // share one branch.
        when (UserSingleton.user.verification.mangopay) {
            User.VerifiedState.InProcess -> {
                withContext(Dispatchers.Main) {
                    ShowAnalyzingProfileDialog(activity)()
                }
            }

            User.VerifiedState.Blocked -> {
                withContext(Dispatchers.Main) {
                    HandleBlockedState(activity)()
                }
            }

            User.VerifiedState.NotVerified, User.VerifiedState.Rejected -> {
                withContext(Dispatchers.Main) {
                    openVerification(activity)
                }
            }

            User.VerifiedState.Verified -> {
                // The transfer dialog opens only when this load returns true; on false the method
                // returns without further UI.
                val bankAccountResponse = activity.loadBankAccount(false)
                if (!bankAccountResponse) return
                withContext(Dispatchers.Main) {
                    ShowTransferDialog(activity)()
                }
            }
        }
    }
}
