package professional.requests

import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.models.internal.request.SimpleRequest
import app.badges.ApiResult
import app.bindings.CancelServiceBinding

// Shows the loaded requests, leaving out those whose countdown has already expired
suspend fun RequestProfessionalFragment.loadRequestsSuspend(result: ApiResult, binding: CancelServiceBinding) {
    // A null data list leaves the current items and paging state untouched, but visibility is
    // still updated below.
    val requests = result.data as ArrayList<SimpleRequest>?
    if (requests != null) {
        val newLastRequestId = result.lastId
        lastRequestId = newLastRequestId
        val recyclerView = binding.rvRequest as WebelLoadingRecyclerView
        // Paging forward is allowed only while the server returns a last id to continue from.
        recyclerView.forwardEnabled = newLastRequestId != null
        val list = ArrayList<SimpleRequest>()
        var idsWithErrors = ""
        for (request in requests) {
            // Requests whose deadline is now or already past are dropped; their ids are gathered
            // into idsWithErrors, one per line.
            if (request.tags.countdown.dateTime.time - System.currentTimeMillis() <= 0) {
                idsWithErrors = idsWithErrors + request.requestID + "\n"
                continue
            }
            list.add(request)
        }
        recyclerView.setItems(list)
    }
    // Runs even when there is no data, so the empty or list state always matches what is shown.
    updateListingVisibility()
}

// A page's last id is the result's next-page token; the fragment's visibility update takes the fragment.
private val ApiResult.lastId get() = nextPageToken
private fun RequestProfessionalFragment.updateListingVisibility() = RequestProfessionalFragment.updateListingVisibility(this)

