/*
 * Shows a three-second snackbar with a cross icon and the delete-from-favorites text on the
 * activity's empty recycler view, but only when the fetched result has data. The activity's helper
 * field holds the snackbar that was shown, so the next run can dismiss it before showing its own.
 */
package leads

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import kotlinx.coroutines.CoroutineScope
import app.badges.ApiResult
import snackbar.SnackbarFactory

class DeleteFavoriteSnackbarCoroutine(
    private val result: ApiResult,
    private val activity: AvailableProfessionalsLeadsActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no data nothing is shown, and any snackbar already visible is left alone.
        if (result.data != null) {
            // Replace any snackbar that is still visible
            activity.helper?.dismiss(3)
            val recyclerView = activity.binding.emptyRecyclerView as WebelEmptyRecyclerView
            val snackbar = SnackbarFactory.make(
                recyclerView,
                R.drawable.ic_cross_snackbar,
                R.string.delete_from_favorites,
                duration = 3000
            )
            activity.helper = snackbar
            snackbar.show()
        }
    }
}
