package app.favorites

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.favorites.FavoritesFragment
import es.zalvivo.webel.models.internal.favorite.FavoriteFolder

/**
 * Opens the favourites of a folder's category; the list screen's result comes back through the
 * fragment's primaryResultLauncher.
 */
class OpenCategoryAction(
    private val context: Context,
    private val fragment: FavoritesFragment,
) : (FavoriteFolder) -> Unit {

    override fun invoke(folder: FavoriteFolder) {
        ActivityNavigator(context, fragment.primaryResultLauncher).favoriteListIntent(folder.categoryId)
    }
}
