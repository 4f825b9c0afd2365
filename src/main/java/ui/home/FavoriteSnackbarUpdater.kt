package ui.home

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import app.badges.ApiResult
import snackbar.SnackbarFactory

/**
 * Helper class to show the favorite removal snackbar in main thread
 */
class FavoriteSnackbarUpdater(private val result: ApiResult, private val fragment: ServiceClientFragment) {

    /**
     * Update UI after getting result from API
     */
    fun update() {
        (result.data as Boolean?)?.let {
            // The previous snackbar is dismissed first so only one is ever held in viewModel; a
            // null binding skips both.
            fragment.binding?.let { ui ->
                fragment.viewModel?.dismiss()
                // The !! throws if clCancelLarge is absent from this layout; duration is 3000 ms.
                val snackbar = SnackbarFactory.make(ui.clCancelLarge as android.view.View, R.drawable.ic_cross_snackbar, R.string.delete_from_favorites, duration = 3000)
                fragment.viewModel = snackbar
                snackbar.show()
            }
        }
    }
}
