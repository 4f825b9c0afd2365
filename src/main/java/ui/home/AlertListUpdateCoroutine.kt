/*
 * Applies one fetched page of alerts to the fragment's list. When the result carries a list,
 * paging forward is enabled only if a next-page token exists, and a non-empty list goes to
 * setItems and its token is stored on the fragment. Afterwards the loading state is cleared and
 * either the list or the empty view is shown.
 */
package ui.home

import app.badges.ApiResult
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.AlertFragment
import app.dimens.UiUtils

class AlertListUpdateCoroutine(
    private val result: ApiResult,
    private val fragment: AlertFragment,
    private val binding: CancelServiceBinding,
) {

    fun update() {
        val data = result.data as ArrayList<*>?
        if (data != null) {
            (binding.guideInner as WebelLoadingRecyclerView<Any?>).forwardEnabled = result.nextPageToken != null
            if (data.isNotEmpty()) {
                // An empty page leaves the stored token as it was.
                fragment.pageToken = result.nextPageToken
                val recyclerView = binding.guideInner as WebelLoadingRecyclerView<Any?>
                recyclerView.hideVeil()
                recyclerView.setItems(data)
                recyclerView.setLoading(false)
            }
        }
        // This local shadows the constructor binding, so the visibility step uses the fragment's
        // current binding and is skipped when that is null.
        val binding = fragment.binding
        if (binding != null) {
            val recyclerView = binding.guideInner as WebelLoadingRecyclerView<Any?>
            recyclerView.hideVeil()
            recyclerView.setLoading(false)
            // This checks the adapter's items, not the fetched page, so an empty page after
            // earlier pages keeps the list visible.
            if (recyclerView.adapter.items.isEmpty()) {
                UiUtils.showView(binding.emptyRecyclerView as WebelEmptyRecyclerView)
                UiUtils.hideView(recyclerView)
            } else {
                UiUtils.hideView(binding.emptyRecyclerView as WebelEmptyRecyclerView)
                UiUtils.showView(recyclerView)
            }
        }
    }
}
