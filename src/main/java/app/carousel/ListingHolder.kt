/*
 * Holds the views of one listing card and, when created, wires both tap targets through
 * ItemClickListener. Card taps go to the adapter's onItemClick and share taps go to
 * onAddressSelected, each with the listing id at the holder's current position.
 */
package app.carousel

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import com.google.android.material.card.MaterialCardView

internal class ListingHolder(
    val adapter: ListingAdapter,
    binding : ListingCarouselItemBinding
) : RecyclerView.ViewHolder(binding.rootView) {
    val image = binding.imageView as ImageView
    val name = binding.nameText
    val card = binding.itemCard as MaterialCardView
    val levelLayout = binding.levelLayout as ConstraintLayout
    /**
     * ListingAdapter.onBindViewHolder shows or hides this for each listing, by its status.
     */
    val shareButton = binding.shareIcon as ImageView
    init {
        card.setDefaultTouchListener()
        card.setOnSafeClickListener(ItemClickListener(adapter, this, 0))
        shareButton.setDefaultTouchListener()
        shareButton.setOnSafeClickListener(ItemClickListener(adapter, this, 1))
    }
}
