/*
 * Holds a contact-us row's time text, item layout and update button; this holder sets no listeners
 * or values on them.
 */
package chat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.components.WebelMainButton
import app.bindings.ContactUsBinding

class UpdateMessageViewHolder(private val callbacks: MessageAdapter, binding: ContactUsBinding) :
	BaseViewHolder(binding.root) {
	val timeText: TextView = binding.txtOtherMessageTime
	val itemLayout: ConstraintLayout = binding.clItem
	val updateButton: WebelMainButton = binding.wbtnUpdate
}
