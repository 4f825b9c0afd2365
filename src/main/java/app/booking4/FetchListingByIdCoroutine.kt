/*
 * Fetches the selected listing by its id without forcing a remote update, then switches to the
 * main dispatcher so that ApplyFlagCoroutine can mark the state submitted when data came back.
 */
package app.booking4

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ApiRequests.fetchListing

class FetchListingByIdCoroutine(
    private val context: Context,
    private val fragment: DetailsProfessionalController,
) {
    suspend fun run() {
        val listingId = fragment.state.bookingData.selectedListing.listingId

        val result = fetchListing(
            context = context,
            listingId = listingId, forceRemoteUpdate = false
        )

        withContext(Dispatchers.Main) {
            ApplyFlagCoroutine(result, fragment).run()
        }
    }
}
