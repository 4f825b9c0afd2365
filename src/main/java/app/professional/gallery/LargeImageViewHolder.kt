/*
 * Holder for ItemAdapter's large image rows: exposes the image for binding and forwards row taps
 * to the adapter's onItemClick.
 */
package app.professional.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.GalleryItemBinding
import app.dimens.setDefaultTouchListener

class LargeImageViewHolder(val adapter: ItemAdapter, binding: GalleryItemBinding) :
		RecyclerView.ViewHolder(binding.root), View.OnClickListener {

	val imageView: ImageView = binding.image

	init {
		binding.card.setDefaultTouchListener(0.2f)
		binding.root.setOnClickListener(this)
	}

	override fun onClick(v: View) {
		val position = bindingAdapterPosition
		// NO_POSITION means the row is no longer tied to an item, for example during removal, so
		// the tap is dropped.
		if (position != RecyclerView.NO_POSITION) {
			adapter.onItemClick?.invoke(position)
		}
	}
}
