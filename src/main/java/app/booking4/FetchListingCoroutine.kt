/*
 * Loads the details of the listing selected in fragment.state, then, on the main dispatcher, lets
 * ApplyFlagResultCoroutine set submitted when the response holds data.
 */
package app.booking4

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ApiRequests.fetchListingDetails

class FetchListingCoroutine(
    private val context: Context,
    private val fragment: DetailsProfessionalController
) {
    suspend fun run() {
        val listingId = fragment.state.bookingData.selectedListing.listingId

        val result = fetchListingDetails(
            context = context,
            listingId = listingId,
        )

        withContext(Dispatchers.Main) {
            ApplyFlagResultCoroutine(result, fragment).run()
        }
    }
}
