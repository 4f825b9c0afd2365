/*
 * Caches a banner row's title, moderation text, image and background views, and sends any click on
 * the row to ViewClickListener case 0.
 */
package chat

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.BannerBinding
import app.dimens.setOnSafeClickListener

class BannerViewHolder(private val callbacks: MessageAdapter, binding: BannerBinding):
	BaseViewHolder(binding.root) {
	val titleText: TextView = binding.txtTitle
	val moderateText: TextView = binding.txtModerate
	val imageView: ImageView = binding.image
	val backgroundLayout: ConstraintLayout = binding.clBackground

	init {
		// Case 0 runs onAttachClick, then clears the focused view in the adapter's activity.
		binding.root.setOnSafeClickListener(ViewClickListener(callbacks, 0))
	}
}
