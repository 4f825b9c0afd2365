/*
 * Keeps the message text, time label and item layout of an OtherMessageBinding row, giving
 * BaseViewHolder the binding's root.
 */
package chat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.OtherMessageBinding

class OtherMessageLayoutViewHolder(
    private val adapter: MessageAdapter, binding: OtherMessageBinding
) : BaseViewHolder(binding.root) {
    val messageText: TextView = binding.txtOtherMessage
    val timeText: TextView = binding.txtOtherMessageTime
    val itemLayout: ConstraintLayout = binding.clItem
}
