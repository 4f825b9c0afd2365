/*
 * Holds one carousel card for MixedItemAdapter, which fills the exposed views. The whole row is
 * the click target, and onClick sends the tapped item's listing id to the owner's onItemClick.
 */
package app.carousel

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.dimens.setDefaultTouchListener
import app.professional.gallery.MixedItemAdapter
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.models.internal.listing.Listing

class CarouselItemHolder(
    private val owner: MixedItemAdapter, binding: ListingCarouselItemBinding
) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {
    val image = binding.imageView as ImageView
    val shareImage = binding.shareIcon as ImageView
    val name = binding.nameText
    val card = binding.itemCard as MaterialCardView
    val levelLayout = binding.levelLayout as ConstraintLayout
    val backgroundLayout = binding.backgroundLayout as ConstraintLayout

    init {
        card.setDefaultTouchListener(0.2f)
        binding.rootView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // NO_POSITION means the holder is not bound right now, for example during removal, so the
        // tap is dropped; the item must be a Listing or the cast throws.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            owner.onItemClick?.invoke(
                (owner.items[bindingAdapterPosition] as Listing).listingId
            )
        }
    }
}
