/*
 * Applies one page of client service results from an ApiResult to a ServiceClientFragment's
 * recycler. load expects state.data to be null or a Triple of status, item list and listing kind.
 * It ignores results whose status differs from the fragment's selected one. It stores the next
 * page token as currentListingId and enables forward paging only when that token exists. It then
 * either replaces the list for service pages or appends listings grouped under category title
 * rows, and it refreshes the fragment's empty state on every path that reaches the binding.
 */
package ui.home

import app.badges.ApiResult
import app.model.ListingItemType
import app.model.ListingKind
import app.municipality.ItemComparator
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientListing
import es.zalvivo.webel.models.internal.service.ClientServiceListItem

class ServiceListingsLoader(
    private val state: ApiResult,
    private val fragment: ServiceClientFragment
) {
    fun load() {
        val resp = state.data as Triple<*, *, *>?
        if (resp == null) {
            fragment.updateEmptyState()
        } else if (resp.first == ServiceClientFragment.selectedStatus(fragment)) {
            // When the fragment has no binding nothing happens, so even the page token is not
            // saved.
            fragment.binding?.let { binding ->
                val cursor = state.nextPageToken
                fragment.currentListingId = cursor
                val recycler = binding.guideInner as WebelLoadingRecyclerView<Any?>
                // A null token means there is no further page, so forward loading is turned off.
                recycler.forwardEnabled = (cursor != null)
                val items = resp.second as ArrayList<ClientServiceListItem>
                val itemType = resp.third as ListingKind?
                when {
                    items.isEmpty() -> {
                        fragment.updateEmptyState()
                    }
                    // Service pages replace the whole list through setItems instead of appending.
                    itemType == ListingKind.SERVICE -> {
                        recycler.hideVeil()
                        recycler.setItems(items)
                        recycler.setLoading(false)
                        fragment.updateEmptyState()
                    }
                    else -> {
                        // Sorts the incoming list in place before grouping, because a title row is
                        // added only where adjacent items change category.
                        if (items.size > 1) items.sortWith(ItemComparator(5))
                        // Only an empty adapter gets the header and first title, taken from the
                        // first item's category; items is known to be non-empty here.
                        if (recycler.adapter.items.isEmpty()) {
                            val header = ClientListing().apply { style = ListingItemType.LISTING_HEADER }
                            recycler.insertItem(header, null)
                            val title = ClientListing().apply {
                                style = ListingItemType.LISTING_TITLE
                                listingData.categoryId   = (items.first() as ClientListing).listingData.categoryId
                                listingData.categoryName = (items.first() as ClientListing).listingData.categoryName
                            }
                            recycler.insertItem(title, null)
                        }
                        // Example: categories A, A, B into an empty list give header, title A, A,
                        // A, title B, B. A next page starting with B adds no title, since the last
                        // row already has category B.
                        items.forEach { result ->
                            val last = recycler.adapter.items.lastOrNull() as? ClientListing
                            if (last != null) {
                                val categoryId = last.listingData.categoryId
                                // Each item in this branch must be a ClientListing, or this cast
                                // throws ClassCastException.
                                result as ClientListing
                                if (categoryId != result.listingData.categoryId) {
                                    val cat = ClientListing().apply {
                                        style = ListingItemType.LISTING_TITLE
                                        listingData.categoryId   = result.listingData.categoryId
                                        listingData.categoryName = result.listingData.categoryName
                                    }
                                    recycler.insertItem(cat, null)
                                }
                            }
                            recycler.insertItem(result, null)
                        }
                        fragment.updateEmptyState()
                    }
                }
            }
        }
    }
}
