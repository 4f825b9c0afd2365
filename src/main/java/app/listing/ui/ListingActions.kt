package app.listing.ui

import android.view.View
import app.ui.dispatch.MixedItemAdapter
import es.zalvivo.webel.models.internal.listing.Listing

/**
 * The taps on a listing row of the professional's listings; [action] 0 (the row's card) hands the
 * listing's id to the listener the screen set on the adapter.
 */
class ListingActions(
    private val listing: Listing,
    private val adapter: MixedItemAdapter,
    private val holder: ListingViewHolder2,
    private val action: Int
) : (View) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        when (action) {
            0 -> (adapter.onItemClick as ((String) -> Unit)?)?.invoke(listing.listingId)
        }
    }
}
