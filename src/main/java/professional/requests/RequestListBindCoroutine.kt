/*
 * Applies one page of request data to the list: it stores the next-page token on the fragment,
 * allows forward paging only when that token is non-null, may prepend a header row, sets the
 * items, then refreshes the listing visibility.
 */
package professional.requests

import android.content.Context
import app.badges.ApiResult
import app.bindings.CancelServiceBinding
import app.model.InboxSection
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.models.internal.request.SimpleRequest

class RequestListBindCoroutine(
    private val response: ApiResult,
    private val fragment: RequestProfessionalFragment,
    private val views: CancelServiceBinding,
    private val context: Context
) {
    fun bind() {
        (response.data as ArrayList<Any?>?)?.let { items ->
            fragment.lastRequestId = response.nextPageToken
            with(views.rvRequest as WebelLoadingRecyclerView<Any?>) {
                forwardEnabled = fragment.lastRequestId != null
                // The header goes in only when the adapter is still empty, the
                // professionalOpportunitiesBannerShowed preference is unset or false, and this
                // page has items; a later page arriving on a non-empty adapter never adds one.
                if (adapter.items.isEmpty() &&
                    !this@RequestListBindCoroutine.context
                        .getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                        .getBoolean("professionalOpportunitiesBannerShowed", false) &&
                    items.isNotEmpty()
                ) {
                    insertItem(
                        SimpleRequest().apply { requestType = InboxSection.HEADER },
                        null
                    )
                }
                setItems(items)
            }
        }
        // Outside the let, so it runs even when response.data is null and nothing was bound.
        RequestProfessionalFragment.updateListingVisibility(fragment)
    }
}
