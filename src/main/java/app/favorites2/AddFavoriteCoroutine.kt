/*
 * Fetches a listing through ApiRequests on the caller's dispatcher. Then, on the main thread, it
 * confirms success with a snackbar and marks the listing as favorite in the model. When the result
 * has no data, nothing changes.
 */
package app.favorites2

import api.sync.ApiRequests
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snackbar.SnackbarFactory

/** Adds a favorite through the API, shows a confirmation snackbar and marks it as favorite. */
internal suspend fun FavoriteListActivity.addFavoriteCoroutine(listingId: String) {
    val apiResult = ApiRequests.fetchListing(this@addFavoriteCoroutine, listingId, true)
    // The snackbar and model updates must run on Main.
    withContext(Dispatchers.Main) {
        if (apiResult.data != null) {
            // The previous snackbar is dismissed before helper is reassigned, so the new
            // confirmation replaces it.
            helper?.dismiss(3)
            helper = SnackbarFactory.make(
                binding.emptyRecyclerView,
                R.drawable.ic_tick_snackbar,
                R.string.save_in_favorites,
                duration = 3000,
            ).also {
                it.show()
            }
            // Entries are keyed by listing id, so a repeated add just sets true again.
            model.favorites[listingId] = true
        }
    }
}
