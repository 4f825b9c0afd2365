/*
 * Holds only the message text view of a banner-bound row.
 */
package chat

import android.widget.TextView
import app.bindings.BannerBinding

class TextMessageViewHolder(val adapter: MessageAdapter, binding: BannerBinding):
	BaseViewHolder(binding.root) {
	val messageText: TextView = binding.txtMessage
}
