/*
 * Fetches listing details through ApiRequests. Then, on the main thread, it shows a removal
 * snackbar and marks the listing as not favorite in the model. When the result has no data,
 * neither the screen nor the model changes.
 */
package app.favorites2

import api.sync.ApiRequests
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snackbar.SnackbarFactory

/** Coroutine to remove a favorite on API, show a snackbar and mark it as not favorite. */
internal suspend fun FavoriteListActivity.removeFavoriteCoroutine(listingId: String) {
    val apiResult = ApiRequests.fetchListingDetails(this, listingId)
    withContext(Dispatchers.Main) {
        if (apiResult.data != null) {
            // The earlier snackbar is dismissed before helper is reassigned, so only the new one
            // remains.
            helper?.dismiss(3)
            helper = SnackbarFactory.make(
                binding.emptyRecyclerView,
                R.drawable.ic_cross_snackbar,
                R.string.delete_from_favorites,
                duration = 3000,
            ).also { it.show() }
            // Setting false keeps the key in the map rather than removing it.
            model.favorites[listingId] = false
        }
    }
}
