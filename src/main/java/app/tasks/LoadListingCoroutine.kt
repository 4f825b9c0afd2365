/*
 * Fetches one listing by id in the caller's coroutine context. It then switches to the main
 * dispatcher to run FavoriteSnackbarCoroutine on the result, because that code touches views.
 */
package app.tasks

import api.sync.ApiRequests.fetchListing
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadListingCoroutine(private val activity: ListingListActivity, private val listingId: String) {
    suspend fun run(){
        val listingResult = fetchListing(activity, listingId, true)
        val c = FavoriteSnackbarCoroutine(listingResult, listingId, activity)
        withContext(Dispatchers.Main) { c.run() }
    }
}
