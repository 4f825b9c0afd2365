/*
 * Fetches received requests in the caller's coroutine, using fragment.lastRequestId as the page
 * cursor, then hands the result to the fragment's loadRequestsSuspend on the main dispatcher.
 */
package professional.requests

import android.content.Context
import api.sync.getReceivedRequests
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestListLoadCoroutine(
    private val context: Context,
    private val fragment: RequestProfessionalFragment,
    private val views: CancelServiceBinding
) {
    suspend fun load() {
        val result = getReceivedRequests(context, fragment.lastRequestId, showSpinner = true)
        // View updates must run on the main thread, hence the switch before loadRequestsSuspend.
        withContext(Dispatchers.Main) {
            fragment.loadRequestsSuspend(result, views)
        }
    }
}
