/*
 * Refreshes the filter form for the current category. It passes the eTag of the form already held,
 * if any, then clears loading on the main dispatcher. It stores the fetched form and sets up the
 * filters, or falls back to the passed form. It shows a request error only when neither form
 * exists.
 */
package app.filterflow2

import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity
import es.zalvivo.webel.models.internal.form.Form
import api.ErrorDialogs
import api.sync.FormsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FilterFlowFormLoader(
    private val activity: FilterFlowActivity,
    private val form: Form?,
) {
    suspend fun load() {
        val formId = activity.dataModel.category.formId
        // The eTag is null when no form was passed in.
        val eTag = form?.eTag
        val result = FormsRepository.storeForms(activity, formId, eTag)
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false)
            // Falls back to the form passed in when the request returned none
            result.data?.let {
                activity.dataModel.form = it as Form?
                FilterFlowActivity.setUpFilters(activity)
            } ?: if (form != null) {
                activity.dataModel.form = form
                FilterFlowActivity.setUpFilters(activity)
            } else {
                // setUpFilters is not called on this path, so no filters are built.
                ErrorDialogs.showRequestError(activity, result.response)
            }
        }
    }
}
