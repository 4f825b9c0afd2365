/*
 * Holds the views of an inflated header binding (help layout, IBAN icon, balance and to-be-paid
 * texts, transfer button) so a binder can fill them directly.
 */
package app.balance

import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.databinding.ItemProfessionalTransactionHeaderBinding as DialogShareQrBinding

class BalanceHelpViewHolder(val adapter: ProfessionalTransactionsAdapter, binding: DialogShareQrBinding) : RecyclerView.ViewHolder(binding.root) {
    val helpLayout = binding.clHelp
    val ibanIcon = binding.ivIban
    val balanceText = binding.txtBalance
    val toBePaidText = binding.txtToBePaid
    val transferButton = binding.wbtnTransfer
}
