/*
 * Fetches a page of opportunity requests in the caller's coroutine, then switches to the main
 * dispatcher to bind the result through RequestListBindCoroutine.
 */
package professional.requests

import android.content.Context
import api.sync.getOpportunityRequests
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpportunityListLoadCoroutine(
    private val context: Context,
    private val fragment: RequestProfessionalFragment,
    private val views: CancelServiceBinding
) {
    suspend fun load() {
        // fragment.lastRequestId is the page cursor here; bind later overwrites it with the
        // response's nextPageToken.
        val result = getOpportunityRequests(context, fragment.lastRequestId, showSpinner = true)
        withContext(Dispatchers.Main) {
            RequestListBindCoroutine(result, fragment, views, context).bind()
        }
    }
}
