/*
 * Sends the payload through the hourly listing save for the current listingId. It then switches to
 * the main thread, so FinishSaveCoroutine can update views and the view model and pass the outcome
 * to callback.
 */
package app.listing.model

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import api.sync.ListingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateListingCoroutine(
    private val activity: PriceHourlyListingActivity,
    private val listingPayload: JsonObject,
    private val callback: (Boolean) -> Unit,
) {

    suspend fun run() {
        val result = ListingApi.saveHourlyListing(
            activity,
            listingPayload,
            activity.viewModel.listingEdit.listingId,
            true,
        )
        withContext(Dispatchers.Main) {
            FinishSaveCoroutine(result, activity, callback).run()
        }
    }
}
