/*
 * Keeps the text, time and tick image views of a MyMessageBinding row, plus the owning
 * MessageAdapter, for binding.
 */
package chat

import android.widget.ImageView
import android.widget.TextView
import app.bindings.MyMessageBinding

class MyMessageViewHolder3(val adapter: MessageAdapter, binding: MyMessageBinding) :
    BaseViewHolder(binding.root) {
    val messageView: TextView = binding.txtMyMessage
    val timeView: TextView = binding.txtMyMessageTime
    val tickView: ImageView = binding.ivTick
}
