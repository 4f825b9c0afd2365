/*
 * Suspend action that loads a page of transactions into the activity's list. With forceUpdate it
 * first trims the list or resets it, then it updates paging state and shows the empty state when
 * needed. A null result only triggers the empty-state check.
 */
package clientbalance

import app.badges.ApiResult
import app.balance.WalletRecyclerData
import app.model.ListItemType
import app.model.TransactionType
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.models.internal.wallet.WalletTransaction

class UpdateTransactionsAction(
    private val data: ApiResult,
    private val activity: MyClientBalanceActivity,
    private val forceUpdate: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        (data.data as ArrayList<WalletTransaction>?)?.let { data ->
            if (forceUpdate) {
                // Keep the header row and drop the rest; without a header the list is reset
                (activity.binding.j as WebelLoadingRecyclerView<Any?>).adapter.items.find {
                    (it as WalletRecyclerData).recyclerType == ListItemType.HEADER
                }?.let {
                    (activity.binding.j as WebelLoadingRecyclerView<Any?>).run {
                        // The size is read before clearing so the removal notice matches: with
                        // listSize 5, positions 1 to 4 are cleared and four removals are reported,
                        // keeping the row at position 0.
                        val size = listSize
                        adapter.items.subList(1, size).clear()
                        adapter.notifyItemRangeRemoved(1, size - 1)
                    }
                } ?: run {
                    WebelLoadingRecyclerView.refreshLoadingState((activity.binding.j as WebelLoadingRecyclerView<Any?>))
                }
            }
            (activity.binding.j as WebelLoadingRecyclerView<Any?>).forwardEnabled = this.data.nextPageToken != null
            activity.dataModel.cookie = this.data.nextPageToken
            (activity.binding.j as WebelLoadingRecyclerView<Any?>).setItems(
                data
                    .filter { transaction -> transaction.type != TransactionType.UNKNOWN }
                    .map { transaction -> WalletRecyclerData(transaction = transaction) })
            (activity.binding.j as WebelLoadingRecyclerView<Any?>).setLoading(false)
            // Runs after loading stops, so an empty filtered page can show the empty state.
            activity.showEmptyStateIfNeeded()
        } ?: run {
            activity.showEmptyStateIfNeeded()
        }
    }
}
