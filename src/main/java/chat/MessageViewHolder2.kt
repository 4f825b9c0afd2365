/*
 * Holds the message text, body layout, title, image and item layout of a banner-bound row; it sets
 * no listeners or values itself.
 */
package chat

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.BannerBinding

class MessageViewHolder2(private val callbacks: MessageAdapter, binding: BannerBinding):
	BaseViewHolder(binding.root) {
	val messageText: TextView = binding.txtMessage
	val bodyLayout: ConstraintLayout = binding.clBody
	val titleText: TextView = binding.txtTitle
	val imageView: ImageView = binding.image
	val itemLayout: ConstraintLayout = binding.clItem
}
