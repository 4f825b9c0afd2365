/*
 * Zero-argument click handler for a ListingViewHolder that runs one of the owning
 * ClientServiceAdapter's actions, chosen by a fixed index: 0 is a service click, 1 the details
 * callback, 2 the footer callback, and any other index the service-details notifier.
 */
package ui.home

import androidx.recyclerview.widget.RecyclerView

class HolderClickLambda(private val owner: ClientServiceAdapter, private val holder: ListingViewHolder, private val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> owner.notifyServiceClick(holder)
            1 -> {
                // bindingAdapterPosition is NO_POSITION while the holder is unbound or pending
                // removal, so the guard keeps items from being indexed with -1. A null listener
                // makes the click a no-op.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    owner.onServiceDetailsClick?.invoke(owner.items[pos])
                }
            }
            2 -> {
                val pos = holder.bindingAdapterPosition
                // As with index 1, a holder being removed has NO_POSITION and is skipped.
                if (pos != RecyclerView.NO_POSITION) {
                    owner.onFooterClick?.invoke(owner.items[pos])
                }
            }
            else -> owner.notifyServiceDetailsClick(holder)
        }
    }
}
