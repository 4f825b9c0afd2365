/*
 * Suspend action that fetches the withdraw methods, clears the activity's loading state on the
 * main thread, and either reports an error or opens the withdraw dialog with those methods. A null
 * result changes only the loading state.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.models.internal.RequestApiResult
import app.model.ApiErrorCode
import app.balance.WithdrawMyClientBalanceDialog
import es.zalvivo.webel.models.internal.wallet.WithdrawMethod
import api.ErrorDialogs
import api.sync.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWalletAction(private val activity: MyClientBalanceActivity) : suspend () -> Unit {
    companion object {
        /**
         * Fragment tag under which the withdraw dialog is added to the activity's fragment
         * manager.
         */
        private const val TAG_TRANSFER = "transferMyBalanceFragmentDialog"
    }

    override suspend fun invoke() {
        val data = WalletRepository.loadWithdrawMethods(activity, true)
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false)

            (data.data as ArrayList<WithdrawMethod>?)?.let {
                // An empty list is turned into a synthetic 403 result with code
                // BalanceWithdrawFailed, so the user sees the standard request error dialog
                // instead of an empty dialog.
                if (it.isEmpty()) {
                    val withdrawFailedError = RequestApiResult().apply {
                        status = 403
                        errorInfo.internalCode = ApiErrorCode.BalanceWithdrawFailed
                    }

                    ErrorDialogs.showRequestError(activity, withdrawFailedError)
                } else {
                    // The dialog is kept in pendingRequest even when the guard below skips showing
                    // it.
                    activity.pendingRequest = WithdrawMyClientBalanceDialog(
                        it
                    )
                    // Showing a DialogFragment after the state is saved, or on a finishing or
                    // destroyed activity, would fail, so in those cases the dialog is only stored.
                    if (!activity.supportFragmentManager.isStateSaved && !activity.isDestroyed && !activity.isFinishing) {
                        activity.pendingRequest?.show(activity.supportFragmentManager, TAG_TRANSFER)
                    }
                }
            }
        }
    }
}
