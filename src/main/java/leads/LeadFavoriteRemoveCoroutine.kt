package leads

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ApiRequests
import snackbar.SnackbarFactory

/**
 * The other side of LoadLeadCoroutine: saves the favorite off the main thread, then shows the
 * saved snackbar on Main; nothing is shown when the result carries no data.
 */
class LeadFavoriteRemoveCoroutine(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val listingId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiRequests.fetchListing(activity, listingId, true)
        withContext(Dispatchers.Main) {
            if (result.data != null) {
                // Replace any snackbar that is still visible
                activity.helper?.dismiss(3)
                val recyclerView = activity.binding.emptyRecyclerView as WebelEmptyRecyclerView
                val snackbar = SnackbarFactory.make(
                    recyclerView,
                    R.drawable.ic_tick_snackbar,
                    R.string.save_in_favorites,
                    duration = 3000
                )
                activity.helper = snackbar
                snackbar.show()
            }
        }
    }
}
