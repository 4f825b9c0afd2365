/*
 * Holds a button-message row's booking button and message text; this holder attaches no click
 * handling itself.
 */
package chat

import android.widget.TextView
import app.bindings.ButtonMessageBinding
import es.zalvivo.webel.components.WebelMainButton

class RequestBookingViewHolder(val adapter: MessageAdapter, binding: ButtonMessageBinding) :
	BaseViewHolder(binding.root) {
	val requestBookingButton: WebelMainButton = binding.wbtnRequestBooking
	val messageText: TextView = binding.txtMessage
}
