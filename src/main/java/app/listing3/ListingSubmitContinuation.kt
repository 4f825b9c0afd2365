/*
 * Saves the listing payload through ListingApi under the current listing ID, then switches to the
 * main dispatcher to update the activity. The next button's loading state is cleared in both
 * outcomes. A non-null ListingEdit result clears the unsaved-changes flag and replaces the model's
 * listing before callback(true); otherwise callback(false) runs.
 */
package app.listing3

import api.sync.ListingApi
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.domain.professionals.listing.creation.serviceListing.ServiceListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListingSubmitContinuation(
    private val activity: ServiceListingActivity,
    private val payload: JsonObject,
    private val callback: (Boolean) -> Unit
) {
    suspend fun submit() {
        val id = activity.model.listingEdit.listingId
        val result = ListingApi.saveListing(activity, payload, id, "main", true)
        // View and model updates run on the main thread, whatever dispatcher submit was called
        // from.
        withContext(Dispatchers.Main) {
            val data = result.data as ListingEdit?
            if (data != null) {
                val edit = activity
                edit.setLoading(false, edit.binding.wlbNext.button)
                activity.model.hasUnsavedChanges = false
                // Assigned before the callback, so code run by the callback sees the saved
                // listing.
                activity.model.listingEdit = data
                callback(true)
            } else {
                val edit = activity
                edit.setLoading(false, edit.binding.wlbNext.button)
                callback(false)
            }
        }
    }
}
