/*
 * Handles an activity result, with the behavior chosen by the index given at construction. Indexes
 * 0 to 3 act only on RESULT_OK: they run checkVerification, show loading and then run
 * CheckVerificationState, reload transactions, or run refreshBalance. Any other index ignores the
 * result code, reads the isInstant extra, and either starts an in-app review flow or goes on to
 * withdraw.
 */
package balance

import actions.InstantWithdrawAction
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.AppPreferences
import app.model.IntentHelper
import app.review.InAppReviewHelper
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import tracking.AnalyticsTracker

class BalanceResultHandler(private val index: Int, private val activity: MyProfessionalBalanceActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        when (index) {
            0 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.launchCoroutine {
                        checkVerification(activity)
                    }
                }
            }

            1 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.setLoadingOnUi(true)
                    activity.launchCoroutine {
                        CheckVerificationState(activity)()
                    }
                }
            }

            2 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.loadTransactions()
                }
            }

            3 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.launchCoroutine {
                        refreshBalance(activity)
                    }
                }
            }

            else -> {
                val intent = activityResult.data
                // Stays false when no data came back or the extra is absent.
                var isInstant = false

                intent?.let {
                    isInstant = it.getBooleanExtra("isInstant", false)
                }
                // Below 4 review dialogs, the review flow receives an InstantWithdrawAction
                // carrying isInstant and 4, and withdraw is not called directly here.
                if (AppPreferences.getAppReviewDialogCount(activity) < 4) {
                    InAppReviewHelper.instance.launchReviewFlow(activity, InstantWithdrawAction(activity, isInstant, 4))
                } else {
                    // At 4 or more review dialogs, the rating dialog is shown at most once. At
                    // count 0 it is shown, the count goes to 1, and then withdraw runs. At 1 or
                    // more, only withdraw runs.
                    if (AppPreferences.getGoogleMapsReviewDialogCount(activity) < 1) {
                        IntentHelper.showRatingDialog(null, activity)
                        AppPreferences.incrementGoogleMapsReviewDialogCount(activity)
                        activity.withdraw(isInstant)
                    } else {
                        activity.withdraw(isInstant)
                    }
                }
            }
        }
    }
}
