/*
 * Works as a view click listener that reads the holder's current adapter position at tap time, so
 * recycled holders report the right row, and passes that Listing's id to one of the adapter's
 * callbacks.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.models.internal.listing.Listing

// kind 0 reports an item click, any other kind a share click
internal class ItemClickListener(
    private val adapter: ListingAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
    ) : (View) -> Unit {
    override fun invoke(view: View) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            when (kind) {
                0 -> adapter.onItemClick?.invoke(
                    (adapter.items[holder.bindingAdapterPosition] as Listing).listingId
                )
                else -> adapter.onAddressSelected?.invoke(
                    (adapter.items[holder.bindingAdapterPosition] as Listing).listingId
                )
            }
        }
    }
}
