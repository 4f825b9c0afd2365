/*
 * Bundles one favorite-list action as a function object for the activity to invoke later. Action 0
 * loads the next page and 1 triggers back navigation. Any other value scrolls to the start and
 * reloads the list from its first page.
 */
package app.favorites2

import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import app.dimens.hideView
import app.dimens.showView

/**
 * Runs one of the favorite list actions selected by [action]: load the next page, go back,
 * or reset the list and load it again.
 */
internal class FavoriteListActions(
    private val activity: FavoriteListActivity,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        // Every branch calls runAction, which switches on action again to choose the work.
        when (action) {
            ACTION_LOAD -> runAction()
            ACTION_BACK -> runAction()
            else -> runAction()
        }
    }

    private fun runAction() {
        when (action) {
            ACTION_LOAD -> {
                activity.launchCoroutine { activity.loadFavoritesCoroutine() }
            }
            ACTION_BACK -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                with(activity) {
                    binding.rvProfessionals.scrollToStart(0)
                    binding.emptyRecyclerView.hideView()
                    binding.rvProfessionals.showView()
                    // Clearing nextCursor makes the following load request the first page instead
                    // of continuing after the last one.
                    model.nextCursor = null
                    binding.rvProfessionals.apply {
                        // The veil covers the list during loading, and loadFavoritesCoroutine
                        // hides it once a non-empty page arrives.
                        showVeil()
                        refreshLoadingState()
                    }
                    launchCoroutine { loadFavoritesCoroutine() }
                }
            }
        }
    }

    private companion object {
        const val ACTION_LOAD = 0
        const val ACTION_BACK = 1
    }
}
