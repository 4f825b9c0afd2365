/*
 * Copies the Wallet carried by an ApiResult into the activity's data model and refreshes the
 * header. The header refresh runs even when the result has no data.
 */
package clientbalance

import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.models.internal.wallet.Wallet
import app.badges.ApiResult

class SetWalletAction(
    private val data: ApiResult,
    private val activity: MyClientBalanceActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        data.data?.let {
            activity.dataModel.wallet = it as Wallet
        }

        activity.updateHeaderWallet()
    }
}
