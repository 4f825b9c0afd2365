package app.balance

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemClientTransactionHeaderBinding

/**
 * Header row of the client wallet list: the balance, the withdraw button and the how-it-works row.
 */
class BalanceViewHolder(val adapter: BalanceTransactionAdapter, binding: ItemClientTransactionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    val balanceText = binding.txtBalance
    val withdrawButton = binding.wbtnWithdraw
    val howWorksLayout = binding.clHowWorks
}
