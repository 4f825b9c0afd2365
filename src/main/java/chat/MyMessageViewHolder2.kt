/*
 * Keeps references to four views of a MyAddressesBinding row, read once at construction, and
 * passes the binding's root up to BaseViewHolder.
 */
package chat

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.MyAddressesBinding
import es.zalvivo.webel.components.WebelMainButton

class MyMessageViewHolder2(
    val adapter: MessageAdapter,
    binding: MyAddressesBinding
) : BaseViewHolder(binding.root) {
    val timeText: TextView = binding.txtMyMessageTime
    val tickIcon: ImageView = binding.ivTick
    val updateButton: WebelMainButton = binding.wbtnUpdate
    val itemLayout: ConstraintLayout = binding.clItem
}
