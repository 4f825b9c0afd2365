/*
 * Caches the views of a professional transaction row: item layout, icon, info icon, and the title,
 * price, date, card and description texts. The companion exposes ITEM_TYPE with the value 0.
 */
package app.balance

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemClientPaymentProfessionalTransactionLayoutBinding

class TransactionViewHolder(val adapter: ProfessionalTransactionsAdapter, binding: ItemClientPaymentProfessionalTransactionLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemLayout = binding.clItem
    val icon = binding.ivIcon
    val infoIcon = binding.ivInfo
    val titleText = binding.txtTitle
    val priceText = binding.txtPrice
    val dateText = binding.txtDate
    val cardText = binding.txtCard
    val descriptionText = binding.txtDescription

    companion object {
        const val ITEM_TYPE = 0
    }
}
