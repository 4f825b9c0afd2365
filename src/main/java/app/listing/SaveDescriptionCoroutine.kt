/*
 * Saves the listing description through ListingApi. It then moves to the main dispatcher, where
 * processDescriptionResultCoroutine updates the UI and reports success or failure to callback.
 */
package app.listing

import api.sync.ListingApi
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveDescriptionCoroutine(
    activity: DescriptionListingActivity,
    payload: JsonObject,
    callback: (suppress: Boolean) -> Unit
) {
    // When viewModel.listing or its listingId is null, the id falls back to an empty string.
    val apiResult = ListingApi.saveListing(
        activity, payload, activity.viewModel.listing?.listingId ?: "", "description", true
    )

    // Pass on to main thread to handle results and show UI changes
    withContext(Dispatchers.Main) {
        processDescriptionResultCoroutine(apiResult, activity, callback)
    }
}
