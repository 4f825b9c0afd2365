/*
 * Decides where the professional balance screen goes next, based on the current user's
 * verification state read after the activity's verification update call. Users who are not
 * verified or were rejected are sent to verification. Verified users go to the billing method
 * screen when a bank account is loaded, or to the IBAN screen otherwise. Users whose profile is
 * under review see an information dialog, and blocked users see a blocked dialog. Navigation and
 * dialogs run on the main dispatcher, while the account load runs in the caller's context.
 */
package balance

import android.content.Intent
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.billingMethod.BillingMethodActivity
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity
import es.zalvivo.webel.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils
import app.webel.util.ProfileRepository

internal suspend fun checkVerification(    activity: MyProfessionalBalanceActivity
) {
    MyProfessionalBalanceActivity.checkVerificationUpdate(activity)
    val value = UserSingleton.getUser().verification.mangopay
    when (value) {
        User.VerifiedState.NotVerified, User.VerifiedState.Rejected -> {
            withContext( Dispatchers.Main) {
                ActivityNavigator(    activity, activity.defaultResultLauncher).verifyIntent()
            }
        }

        User.VerifiedState.Verified -> {
            MyProfessionalBalanceActivity.NO_FLAGS
            // The result is read from balanceModel.bankAccount below, so this load must finish
            // before the main-thread block runs.
            activity.loadBankAccount(forceLoad = false)
            withContext( Dispatchers.Main) {
                val value2 = activity.balanceModel.bankAccount
                if (value2 != null) {
                    val activityNavigator2 = ActivityNavigator(    activity, activity.fourthResultLauncher)
                    val intent = Intent(    activityNavigator2.context, BillingMethodActivity::class.java)
                    // The account is passed as an extra so the billing screen starts with it.
                    intent.putExtra("bankAccount", value2)
                    activityNavigator2.launch(intent)
                } else {
                    // There is no bank account yet, so the user enters an IBAN instead.
                    val activityNavigator = ActivityNavigator(    activity, activity.thirdResultLauncher)
                    activityNavigator.launch(Intent(    activityNavigator.context, IbanActivity::class.java))
                }
            }
        }

        User.VerifiedState.InProcess -> {
            withContext( Dispatchers.Main) {
                MyProfessionalBalanceActivity.NO_FLAGS
                ProfileRepository.showInfoDialog(    activity, R.string.we_are_analyzing_your_profile, R.string.we_are_analyzing_information_you_provide, acceptText = R.string.got_it, callback = BooleanIgnoringLambda as (Any?) -> Unit)
            }
        }

        User.VerifiedState.Blocked -> {
            withContext( Dispatchers.Main) {
                MyProfessionalBalanceActivity.showVerificationBlockedDialog(activity)
            }
        }

        else -> {}
    }
}
