/*
 * Sets up the gallery's fixed "add image" cell once, in init. The cell shows the add-image
 * drawable, which is also its fallback, on a card whose stroke is transparent and zero wide. Its
 * clicks go through the safe click listener to a CallbackDispatcher holding the adapter and code
 * 16.
 */
package dispute

import androidx.recyclerview.widget.RecyclerView
import app.model.ImageUtils.loadImageWithFallback
import app.bindings.GalleryItemBinding
import app.dialogs2.CallbackDispatcher
import app.dimens.UiUtils
import app.model.ImageUtils
import compat.ColorUtils
import es.zalvivo.webel.R
import gallery.GalleryAdapter

class AddImageViewHolder(galleryAdapter: GalleryAdapter, binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val image = binding.image
        val card = binding.clItem
        UiUtils.setDefaultTouchListener(binding.root, 0.0f, 3)
        UiUtils.setOnSafeClickListener(binding.root, CallbackDispatcher(galleryAdapter, 16))
        card.setStrokeColor(ColorUtils.getColor(galleryAdapter.context, R.color.transparent))
        card.strokeWidth = 0
        image.loadImageWithFallback(R.drawable.ic_add_image, R.drawable.ic_add_image, null)
    }
}
