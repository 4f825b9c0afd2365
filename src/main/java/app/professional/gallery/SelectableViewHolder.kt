/*
 * Card holder for selectable images in MixedItemAdapter: the binding's card, cast to
 * MaterialCardView, is both the row root and the click target, and taps report the current adapter
 * position to onItemClick.
 */
package app.professional.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.dimens.setDefaultTouchListener
import io.sentry.CardImageBinding

class SelectableViewHolder(
	val adapter: MixedItemAdapter,
	binding: CardImageBinding
) : RecyclerView.ViewHolder(binding.card as MaterialCardView), View.OnClickListener {

	val imageView: ImageView = binding.image as ImageView

	init {
		(binding.card as MaterialCardView).let {
			it.setDefaultTouchListener()
			it.setOnClickListener(this)
		}
	}

	override fun onClick(v: View) {
		val position = bindingAdapterPosition
		// Skips taps on a row that no longer has an adapter position.
		if (position != RecyclerView.NO_POSITION) {
			adapter.onItemClick?.invoke(position)
		}
	}
}
