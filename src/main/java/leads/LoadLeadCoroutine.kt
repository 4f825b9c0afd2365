/*
 * Fetches a listing's details and then, on the main dispatcher, passes the result to
 * DeleteFavoriteSnackbarCoroutine, which shows the delete-from-favorites snackbar only when the
 * result has data.
 */
package leads

import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ApiRequests

class LoadLeadCoroutine(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val listingId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiRequests.fetchListingDetails(activity, listingId)
        withContext(Dispatchers.Main, DeleteFavoriteSnackbarCoroutine(result, activity))
    }
}
