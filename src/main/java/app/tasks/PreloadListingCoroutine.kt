/*
 * Reloads the user profile inside the caller's coroutine, then presses back on the main thread
 * once the load has returned.
 */
package app.tasks

import api.sync.UserRequests
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadListingCoroutine(private val activity: ListingListActivity) {
    suspend operator fun CoroutineScope.invoke() {
        UserRequests.loadUserProfile(activity, true)
        withContext(Dispatchers.Main) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
