/*
 * Holds one carousel row of the profile list, keeping the owning adapter and exposing the
 * binding's content view as a listing carousel.
 */
package app.profile.actions

import app.profile.actions.ProfileAdapter as BudgetPresenter

import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.components.listingCarousell.WebelListingCarousel
import app.bindings.WebelLevelProgressBarBinding
import app.bindings.ItemCarouselProfileBinding

class ListingCarouselViewHolder(
    val owner: BudgetPresenter,
    binding: ItemCarouselProfileBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The cast throws ClassCastException if the bound layout's content is not a
     * WebelListingCarousel.
     */
    val listings: WebelListingCarousel = binding.content as WebelListingCarousel
}
