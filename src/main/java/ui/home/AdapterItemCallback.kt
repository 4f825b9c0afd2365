/*
 * Item callback for listing cards where the type code picks the action: 0 reports the card click
 * to the adapter, and any other value passes the row's item to onFooterClick.
 */
package ui.home

import ui.listing.ListingCardHolder

class AdapterItemCallback(
    private val adapter: ClientServiceAdapter,
    private val callbackType: Int,
) : (ListingCardHolder) -> Unit {
    override fun invoke(holder: ListingCardHolder) {
        val index = holder.bindingAdapterPosition
        if (callbackType == 0) adapter.notifyListingClick(holder)
        else if (index >= 0) adapter.onFooterClick?.invoke(adapter.items[index])
    }
}
