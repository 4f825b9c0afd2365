/*
 * Second step of the chain. It calls FormsRepository.storeForms for the category's form, sending
 * the cached form's eTag, or null when nothing is cached. It then hands the result, the cached
 * form and the edit to SaveListingCoroutine.
 */
package app.listing.creation

import api.sync.FormsRepository
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFormCoroutine(
    private val activity: CreateListingActivity,
    private val category: Category,
    private val form: Form?,
    private val edit: ListingEdit
) {

    suspend fun run(scope: CoroutineScope) {
        val state = FormsRepository.storeForms(
            activity, category.formId, form?.eTag
        )
        // This switches to the main thread because SaveListingCoroutine changes the loading UI,
        // starts an activity or shows a dialog.
        withContext(Dispatchers.Main) {
            SaveListingCoroutine(
                activity, state, form, category, edit
            ).run()
        }
    }
}
