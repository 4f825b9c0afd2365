/*
 * Requests a payout of the professional balance, either instant or not, and handles the outcome on
 * the main dispatcher. On success, it marks the second boost-profile reminder as pending if it has
 * not been shown, tracks the event and shows a transfer-successful modal. If the server reports
 * that an instant payout cannot be executed, the transfer dialog is shown again without instant
 * payout and the balance is reloaded. Any other error shows an error dialog whose accept action
 * calls withdraw again with the same instant flag.
 */
package balance

import tracking.AnalyticsTracker
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.CompletionEvent
import app.model.AppPreferences
import api.ErrorDialogs
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.PaymentRequests.requestInstantPayOut

internal suspend fun transferBalance(    activity: MyProfessionalBalanceActivity,
    instantly: Boolean
) {
    val result = requestInstantPayOut(    activity, instantly)
    withContext( Dispatchers.Main) {
        activity.setLoadingOnUi(setLoading = false)

        val value = result.data
        if (value != null) {
            val value2 = value as Boolean
            with(AppPreferences.getBoostProfileReminderModalPreferences(activity)) {
                // The flag is set only while reminder2 has not been shown, so a reminder already
                // shown is not queued again.
                if (!this.reminder2Showed) {
                    this.reminder2 = true
                    AppPreferences.setBoostProfileReminderModalPreferences(activity, this)
                }
            }

            AnalyticsTracker.getInstance().track(activity)
            ActivityNavigator(    activity, activity.fifthResultLauncher).baseTickModal(    CompletionEvent.TRANSFER_SUCCESSFUL, isInstant = instantly)
        } else {
            val c = result.response
            when (c.errorInfo.internalCode) {
                ApiErrorCode.InstantPayoutCannotBeExecuted -> {
                    // Instant payout is not available: reopen the dialog without it and reload the balance
                    activity.loadingDialog?.show(    activity.supportFragmentManager, "transferMyBalanceFragmentDialog")
                    activity.balanceModel.myBalance.bankAccount?.instantPayOut = null
                    activity.loadingDialog?.instantPayOut = null
                    activity.loadingDialog?.disableInstantPay()

                    // Posting with a 300 ms delay defers the reload and starts it in a new
                    // coroutine instead of suspending this handler.
                    activity.binding.rvTransactions.postDelayed({ activity.launchCoroutine { refreshBalance(activity) } }, 300)
                }

                else -> {
                    activity.loadingDialog?.dismiss()
                    ErrorDialogs.showRequestError(    activity, c, onAcceptWithNoAction = label@ {
                        activity.withdraw(instantly)
                    })
                }
            }
        }
    }
}
