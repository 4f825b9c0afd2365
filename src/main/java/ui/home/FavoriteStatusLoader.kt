package ui.home

import android.content.Context
import api.sync.ApiRequests
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class to run the listing request and show its result through [FavoriteSnackbarUpdater] on the main thread
 */
class FavoriteStatusLoader(
        private val context: Context,
        private val fragment: ServiceClientFragment,
        private val name: String) {

    /**
     * Runs on the caller's dispatcher; only the snackbar update is moved to the main thread.
     */
    suspend fun load() {
        val result = ApiRequests.fetchListingDetails(context, name)
        withContext(Dispatchers.Main) { FavoriteSnackbarUpdater(result, fragment).update() }
    }
}
