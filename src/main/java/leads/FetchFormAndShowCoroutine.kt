/*
 * Fetches and stores the form for the listing's category, passing the cached form's eTag or null
 * when nothing is cached. It then switches to the main dispatcher, where ShowListingFormCoroutine
 * clears the loading state and sends the request message with whichever form is available.
 */
package leads

import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.user.ListingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.FormsRepository

class FetchFormAndShowCoroutine(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val formId: String,
    private val form: Form?,
    private val listingData: ListingData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = FormsRepository.storeForms(activity, formId, form?.eTag)
        withContext(Dispatchers.Main, ShowListingFormCoroutine(activity, result, listingData, form))
    }
}
