/*
 * Keeps only the message and time labels of an OtherMessageBinding row, with no item layout
 * reference.
 */
package chat

import android.widget.TextView
import app.bindings.OtherMessageBinding

class OtherMessageViewHolder(
    private val adapter: MessageAdapter, binding: OtherMessageBinding
) : BaseViewHolder(binding.root) {
    val messageText: TextView = binding.txtOtherMessage
    val timeText: TextView = binding.txtOtherMessageTime
}
