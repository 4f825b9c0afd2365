/*
 * Fetches the listing's details in the calling context, then switches to the main dispatcher to
 * pass the result to FavoriteResultCoroutine, which touches views.
 */
package app.tasks

import api.sync.ApiRequests
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FavoriteToggleCoroutine(activity: ListingListActivity, listingId: String) {
    val result = ApiRequests.fetchListingDetails(activity, listingId)
    withContext(Dispatchers.Main) {
        FavoriteResultCoroutine(result, listingId, activity)
    }
}
