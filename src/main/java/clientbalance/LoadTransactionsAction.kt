/*
 * Suspend action that fetches the wallet and its transactions from WalletRepository, then on the
 * main thread clears the loading state, stores the wallet and inserts the transactions into the
 * activity's list before refreshing the header. When the result has no data, only the loading
 * state changes.
 */
package clientbalance

import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import app.model.PaymentMethodType
import app.model.TransactionType
import app.balance.WalletRecyclerData
import es.zalvivo.webel.models.internal.wallet.Wallet
import es.zalvivo.webel.models.internal.wallet.WalletTransaction
import api.sync.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTransactionsAction(
    private val activity: MyClientBalanceActivity,
    private val type: PaymentMethodType,
    private val methodId: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val data = WalletRepository.loadWalletWithTransactions(activity, type, methodId, true)
        // Everything below touches views, so it runs on the main dispatcher whichever dispatcher
        // invoked the action.
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false)
            (data.data as Pair<Wallet, ArrayList<WalletTransaction>>?)?.let {
                activity.dataModel.wallet = it.first
                // UNKNOWN transactions are dropped before indexing, so kept items get consecutive
                // positions starting at 1: two kept transactions go to positions 1 and 2, and
                // position 0 is untouched.
                it.second.filter { transaction -> transaction.type != TransactionType.UNKNOWN }
                    .forEachIndexed { index, transaction ->
                        (activity.binding.j as WebelLoadingRecyclerView<Any?>).insertItem(
                            WalletRecyclerData(transaction = transaction),
                            index + 1
                        )
                    }

                activity.updateHeaderWallet()
            }
        }
    }
}
