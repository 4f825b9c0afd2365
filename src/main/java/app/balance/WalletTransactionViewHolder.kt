package app.balance

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemClientTransactionBinding

/**
 * Caches the views of one client wallet transaction row, so rebinding a recycled row only updates
 * their content.
 */
class WalletTransactionViewHolder(val adapter: BalanceTransactionAdapter, binding: ItemClientTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemLayout = binding.clItem
    val arrowImage = binding.ivArrow
    val iconImage = binding.ivIcon
    val categoryText = binding.txtCategory
    val dateText = binding.txtDate
    val infoText = binding.txtInfo
    val moneyText = binding.txtMoney
    val titleText = binding.txtTitle
    val refundButton = binding.wbtnRefund
}
