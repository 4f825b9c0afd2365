/*
 * Keeps the day label and item layout of a TextItemBinding row, plus the owning MessageAdapter,
 * for binding.
 */
package chat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.TextItemBinding

class DayViewHolder(val adapter: MessageAdapter, binding: TextItemBinding) :
    BaseViewHolder(binding.root) {
    val dayView: TextView = binding.txtDay
    val itemLayout: ConstraintLayout = binding.clItem
}
