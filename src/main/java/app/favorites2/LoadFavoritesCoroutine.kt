package app.favorites2

import api.sync.ApiRequests
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to load the next favorite professionals from API to fill UI. */
internal suspend fun FavoriteListActivity.loadFavoritesCoroutine() {
    val userId = model.folder.id
    // A null nextCursor requests the first page.
    val apiResult = ApiRequests.fetchProfessionalListings(this, model.nextCursor, userId, true)
    withContext(Dispatchers.Main) {
        // The list is only updated when the API returned a value.
        val professionalList = apiResult.data as ArrayList<Any>?
        val nextCursor = apiResult.nextPageToken
        if (professionalList != null) {
            binding.rvProfessionals.apply {
                // Paging forward stays enabled only while the API returns a cursor.
                forwardEnabled = nextCursor != null
                if (professionalList.isEmpty()) {
                    // Nothing to add: only refresh the empty state.
                    FavoriteListActivity.updateEmptyState(this@loadFavoritesCoroutine)
                    // An empty page still stores nextCursor, so the next load requests the following page.
                    model.nextCursor = nextCursor
                    setLoading(false)
                    return@withContext
                }
                model.nextCursor = nextCursor
                setItems(professionalList)
                hideVeil()
                setLoading(false)
            }
        }
        // Also runs when the API returned no value, so the empty state reflects a failed load.
        FavoriteListActivity.updateEmptyState(this@loadFavoritesCoroutine)
    }
}
