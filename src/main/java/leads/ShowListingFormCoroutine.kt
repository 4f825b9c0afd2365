/*
 * This is the main-thread end of the request flow that ListingClickHandler starts. It clears the
 * loading state set there, then sends the request message for the listing with the form
 * FetchFormAndShowCoroutine just fetched, or with the cached form when the fetch returned no data.
 */
package leads

import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity.Companion.sendRequestMessage

import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.user.ListingData
import kotlinx.coroutines.CoroutineScope
import app.badges.ApiResult

class ShowListingFormCoroutine(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val result: ApiResult,
    private val listingData: ListingData,
    private val form: Form?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is cleared before either branch, so it turns off even when neither form exists.
        activity.setLoadingOnUi(false)
        // Prefer the freshly fetched form, fall back to the cached one
        val fetchedForm = result.data
        if (fetchedForm != null) {
            activity.sendRequestMessage(listingData, fetchedForm as Form)
            return
        }
        // This can be null when the form was neither fetched nor cached, and sendRequestMessage
        // then receives null.
        activity.sendRequestMessage(listingData, form)
    }
}
