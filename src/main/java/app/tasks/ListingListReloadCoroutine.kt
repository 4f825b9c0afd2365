/*
 * Refreshes the empty state; ListingsLoadCoroutine calls it on the main dispatcher.
 */
package app.tasks

import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity

suspend fun ListingListReloadCoroutine(activity: ListingListActivity) {
    activity.updateEmptyState()
}
