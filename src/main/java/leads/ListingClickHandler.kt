/*
 * Handles clicks from the available-leads screen using state read from the activity it wraps.
 * Opening a listing builds a viewer intent from the listing's ids and from the current request's
 * question query and availability filter. Requesting a professional looks up the form for the
 * listing's category and fetches it in a coroutine.
 */
package leads

import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.internal.user.ListingData
import app.model.ActivityNavigator

/**
 * Mode 0 opens the listing, mode 1 starts a request to the professional,
 * any other mode handles the back button.
 */
class ListingClickHandler(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val mode: Int
) : (Any?) -> Unit {

    private fun onListingClick(data: ListingData) {
        when (mode) {
            0 -> {
                ActivityNavigator(activity, activity.detailLauncher).listingViewerIntent(
                    listingId = data.listingId,
                    categoryId = data.categoryId,
                    questionQuery = activity.dataModel.request.getQuestionQuery(),
                    availabilityFilter = activity.dataModel.request.getAvailabilityFilterInner()
                )
            }
            else -> {
                val category = CategorySingleton.searchCategoryFromId(data.categoryId)
                // When no category is found, the click stops here before the loading state is set,
                // so it has no effect.
                if (category != null) {
                    val formId = category.formId
                    // ShowListingFormCoroutine turns this back off once the fetch returns.
                    activity.setLoadingOnUi(true)
                    // This is null when the form isn't cached, and its eTag then goes to the fetch
                    // as null.
                    val formFromId = FormsSingleton.getFormFromId(formId)
                    activity.launchCoroutine(FetchFormAndShowCoroutine(activity, formId, formFromId, data))
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> onListingClick(p1 as ListingData)
            1 -> onListingClick(p1 as ListingData)
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
