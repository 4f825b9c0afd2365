/*
 * Keeps the message view and send-budget button of a ButtonMessageBinding row, with the owning
 * MessageAdapter.
 */
package chat

import android.widget.TextView
import app.bindings.ButtonMessageBinding
import es.zalvivo.webel.components.WebelMainButton

class SendBudgetViewHolder(val adapter: MessageAdapter, binding: ButtonMessageBinding) :
    BaseViewHolder(binding.root) {
    val messageView: TextView = binding.txtMessage
    val sendBudgetButton: WebelMainButton = binding.wbtnSendBudget
}
