/*
 * Fetches one listing by id off the main thread, then hands the result to
 * FavoriteSnackbarCoroutine.
 */
package ui.home

import android.content.Context
import api.sync.ApiRequests
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceClientLoadCoroutine(
    private val context: Context,
    private val fragment: ServiceClientFragment,
    private val listingId: String
) {
    suspend fun run() {
        val listingResult = ApiRequests.fetchListing(context, listingId, false)
        // The switch to the main dispatcher is needed because the follow-up reads the fragment's
        // views and shows a snackbar.
        withContext(Dispatchers.Main) {
            FavoriteSnackbarCoroutine(listingResult, fragment, listingId).run()
        }
    }
}
