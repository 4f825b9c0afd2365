package app.favorites

import android.content.Context
import api.sync.ApiRequests
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.professionals.favorites.FavoritesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the favourite folders and shows them in [fragment]'s list, then ends the list's loading
 * state through updateListVisibility, on the main thread. [continuation] stays unused: callers
 * hand null, as for a task not yet started.
 */
class LoadFavoritesCoroutine(
    private val context: Context,
    private val fragment: FavoritesFragment,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiRequests.fetchFavoriteFolders(context, true)
        withContext(Dispatchers.Main) {
            val folders = result.data as Collection<*>?
            val binding = fragment.binding
            // A failed load keeps the list as it was; the loading state ends either way.
            if (folders != null && binding != null) {
                // The folders come whole, so they take the list's place.
                (binding.guideInner as WebelLoadingRecyclerView<Any?>).refreshLoadingState()
                @Suppress("UNCHECKED_CAST")
                (binding.guideInner as WebelLoadingRecyclerView<Any?>).setItems(folders as Collection<Any?>)
            }
            fragment.updateListVisibility()
        }
    }
}
