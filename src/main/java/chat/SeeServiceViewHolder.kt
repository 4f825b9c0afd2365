/*
 * Keeps the text view and see-service button of a ButtonMessageBinding row, with the owning
 * MessageAdapter.
 */
package chat

import android.widget.TextView
import app.bindings.ButtonMessageBinding
import es.zalvivo.webel.components.WebelMainButton

class SeeServiceViewHolder(val adapter: MessageAdapter, binding: ButtonMessageBinding) :
    BaseViewHolder(binding.root) {
    val textView: TextView = binding.txtText
    val seeServiceButton: WebelMainButton = binding.wbtnSeeService
}
