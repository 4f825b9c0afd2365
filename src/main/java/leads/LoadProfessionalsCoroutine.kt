package leads

import api.ErrorDialogs
import api.sync.getLeadProfessionals
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.internal.user.LeadProfessional
import app.dimens.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the next page of professionals for the lead request and appends them after the rows
 * already shown; the first page also stores the request and its countdown. A failed request shows
 * its error and leaves the list as it was.
 */
class LoadProfessionalsCoroutine(
    private val activity: AvailableProfessionalsLeadsActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.dataModel
        val result = getLeadProfessionals(activity, model.requestId, model.nextPageToken, false)
        withContext(Dispatchers.Main) {
            val recycler = activity.binding.rvProfessionals as WebelLoadingRecyclerView<Any?>
            recycler.setLoading(false)
            recycler.hideVeil()
            val leads = result.data as LeadProfessional?
            if (leads == null) {
                ErrorDialogs.showRequestError(activity, result.response)
                return@withContext
            }
            model.request = leads
            model.nextPageToken = result.nextPageToken
            // Paging forward stays on only while the response carries a token.
            recycler.forwardEnabled = result.nextPageToken != null
            val adapter = recycler.adapter as LeadsAdapter
            adapter.countdown = leads.countdown
            leads.listingData.forEach { recycler.insertItem(it) }
            adapter.notifyItemChanged(0)
            // Only the banner row left means there is nobody to show.
            val emptyView = activity.binding.emptyRecyclerView as WebelEmptyRecyclerView
            if (adapter.items.size <= 1) {
                UiUtils.showView(emptyView)
                UiUtils.hideView(recycler)
            } else {
                UiUtils.hideView(emptyView)
                UiUtils.showView(recycler)
            }
        }
    }
}
