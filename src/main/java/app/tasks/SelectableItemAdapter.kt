package app.tasks

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AddEventBinding
import app.bindings.ProfessionalLeadItemBinding
import app.changelog.ActionLambda
import app.model.ImageUtils.loadImage
import app.model.PromoType
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.user.ListingData
import ui.listing.ListingCardHolder

/**
 * The listings of a category as cards (the search results, a favourites folder). A tap on a card
 * reports its ListingData to onItemClick, a favourite toggle reports the listing id and the new
 * state to onFavoriteChanged. A listing of the BANNER style (the one the listing list places among
 * its first page) is the category's card with the button that asks for professionals (callback).
 */
class SelectableItemAdapter(val context: Context, val category: Category) : BaseRecyclerViewAdapter<Any?>() {
    override val items: MutableList<Any?> = ArrayList()

    var onItemClick: ((Any) -> Unit)? = null
    var onFavoriteChanged: ((String, Boolean) -> Unit)? = null
    var callback: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if ((items[position] as? ListingData)?.professionalStyle == PromoType.BANNER) FIND else CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FIND) {
            val holder = ListingCardViewHolder(this, AddEventBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_listing_find, parent, false)))
            holder.findButton.setSafeOnClickListener(ActionLambda(this, 22))
            return holder
        }
        val cardBinding = ProfessionalLeadItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ListingCardHolder(
            context,
            cardBinding,
            ::onCardClick,
            { listing, isFavorite -> listing?.let { onFavoriteChanged?.invoke(it.listingId, isFavorite) } },
            ::onCardClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListingCardViewHolder) {
            holder.image.loadImage(category.icon)
        } else {
            (holder as ListingCardHolder).bind(items[position] as ListingData, null)
        }
    }

    // A holder no longer bound reports NO_POSITION, and such taps are dropped.
    private fun onCardClick(position: Int) {
        val item = items.getOrNull(position) ?: return
        onItemClick?.invoke(item)
    }

    companion object {
        const val CARD = 0
        const val FIND = 1
    }
}
