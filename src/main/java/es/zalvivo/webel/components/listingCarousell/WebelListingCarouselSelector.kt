/*
 * Shows the user's active listings from ListingCache as a horizontal, selectable carousel and
 * reports which one is selected. The listings are read and converted once, in init, and the first
 * one is marked selected. MixedItemAdapter receives the same list, and getSelectedListingId
 * searches it for the selected flag. Item clicks go to onListingClickListener, which is read at
 * click time.
 */
package es.zalvivo.webel.components.listingCarousell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.getUsableWidth
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.listing.Listing
import app.dimens.pxToDp
import app.professional.gallery.MixedItemAdapter
import es.zalvivo.webel.databinding.ComponentListingCarouselSelectorBinding as TextStyler
import app.storage.ListingCache

class WebelListingCarouselSelector(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding: TextStyler
    val listings = ArrayList<Listing>()
    val adapter: MixedItemAdapter
    var onListingClickListener: ((String) -> Unit)? = null
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_listing_carousel_selector, this, false)
        addView(view)

        binding = TextStyler.bind(view)

        val array = context.obtainStyledAttributes(attrs, R.styleable.WebelListingCarouselSelector, 0, 0)

        listings.clear()

        // Each cached listing is hydrated into a new Listing. An empty cache leaves the list
        // empty, so nothing is selected and getSelectedListingId returns null.
        listings.addAll(ListingCache.getActiveListings(context)
            .map { listing -> Listing().hydrateFromListing(listing) }
        )

        // The first listing starts out selected
        listings.firstOrNull()?.isSelected = true

        binding.rvImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter = MixedItemAdapter(context, listings)
        adapter.onItemClick = { listingId -> onListingClickListener?.invoke(listingId as String) }

        if (binding.rvImages.itemDecorationCount > 0) {
            binding.rvImages.removeItemDecorationAt(0)
        }

        // With a BaseActivity context the margin is 4% of the usable width, so 1080 px gives 43 px
        // before pxToDp. Any other context gets a fixed 16.
        val marginPx = when (context) {
            is BaseActivity<*> -> {
                val sizePercent = 0.04
                val spacingPx = (context.getUsableWidth() * sizePercent).toInt()
                pxToDp(spacingPx)
            }
            else -> {
                16
            }
        }
        binding.rvImages.addItemDecoration(
            decoration.SpacingItemDecoration(
                context = context,
                spacing = marginPx,
                spacingTop = true,
                spacingBottom = true,
                lateralMarginOn = true

            )
        )

        binding.rvImages.adapter = adapter

        array.recycle()
    }

    /**
     * Returns the id of the first listing flagged as selected, or null when none is.
     */
    fun getSelectedListingId(): String? = listings.find { listing -> listing.isSelected }?.listingId

    fun setOnListingClickListener(onClickCallback: (String) -> Unit) { this.onListingClickListener = onClickCallback }
}
