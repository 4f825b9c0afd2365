/*
 * A RecyclerView holder for one gallery image. It keeps the binding's image view for the adapter
 * to fill. At construction it gives the row root the default touch listener and a safe click
 * listener that passes the adapter and this holder to ClickDispatcher.
 */
package app.filters

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.BudgetActiveViewHolder
import alerts.ClickDispatcher
import app.professional.gallery.ItemAdapter
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener

class GalleryViewHolder(adapter: ItemAdapter, binding: BudgetActiveViewHolder) : RecyclerView.ViewHolder(binding.rootView) {
    val image: ImageView
    init {
        val root = binding.rootView
        image = binding.image
        root.setDefaultTouchListener()
        root.setOnSafeClickListener(ClickDispatcher(27, adapter, this))
    }
}
