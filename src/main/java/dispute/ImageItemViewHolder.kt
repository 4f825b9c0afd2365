/*
 * Holds one gallery image cell and exposes its image and card so the adapter can fill and style
 * them per item. Clicks on the root reach CategoryCallbacks with id 1, the adapter and this
 * holder.
 */
package dispute

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.GalleryItemBinding
import app.category.CategoryCallbacks
import app.dimens.UiUtils
import com.google.android.material.card.MaterialCardView
import gallery.GalleryAdapter

class ImageItemViewHolder(val callback: GalleryAdapter, binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val imageView: ImageView = binding.image
    val cardView: MaterialCardView = binding.clItem

    init {
        UiUtils.setDefaultTouchListener(binding.root, 0.0f, 3)
        UiUtils.setOnSafeClickListener(binding.root, CategoryCallbacks(1, callback, this))
    }
}
