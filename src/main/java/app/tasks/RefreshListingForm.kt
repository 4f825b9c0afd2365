/*
 * Refreshes a listing's booking form, sending the eTag of the known form, and applies the result
 * on the main thread. The returned form, or failing that the form passed in, hydrates
 * bookingData.form, and the click listeners are set up again afterwards. With neither form, an
 * error dialog is shown, and accepting it presses back through ListingActions code 0.
 */
package app.tasks

import api.ErrorDialogs
import api.sync.FormsRepository
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.form.Form
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshListingForm(private val activity: ListingListActivity, private val listingId: String, private val form: Form?) {
    suspend operator fun CoroutineScope.invoke() {
        // A null form sends a null eTag.
        val androidEtag = form?.eTag
        val result = FormsRepository.storeForms(activity, listingId, androidEtag)
        withContext(Dispatchers.Main) {
            val form = result.data as Form?
            if (form != null) {
                activity.listingModel.bookingData.form.hydrateFromForm(form)
                // Listeners are set up only after hydration, so they are bound once the form data
                // is in place.
                activity.setupClickListeners()
            } else {
                // Fall back to the previously known form before reporting the error
                if (this@RefreshListingForm.form != null) {
                    activity.listingModel.bookingData.form.hydrateFromForm(this@RefreshListingForm.form)
                    activity.setupClickListeners()
                } else {
                    ErrorDialogs.showRequestError(
                        activity,
                        result.response,
                        onAcceptWithNoAction = ListingActions(activity, 0)
                    )
                }
            }
        }
    }
}
