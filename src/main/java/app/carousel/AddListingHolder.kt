/*
 * Holds the add-new card in the listing carousel and forwards taps on its clItem view to the
 * adapter's onAddClick callback, when one is set.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.bindings.ItemAddListingCarouselBinding

internal class AddListingHolder(adapter: ListingAdapter, binding: ItemAddListingCarouselBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private var clMain = binding.clItem
    init {
        clMain.setDefaultTouchListener()
        clMain.setOnSafeClickListener { adapter.onAddClick?.invoke() }
    }
}
