package app.listing.model

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import api.sync.ListingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * First save step: sends the payload for the listing id with section "main" and then passes the
 * result to ApplyDiscountCoroutine.
 */
internal class UpdateListingCoroutine(
    private val activity: PriceHourlyListingActivity,
    private val discountPayload: JsonObject,
    private val callback: (Boolean) -> Unit,
) {

    suspend fun run() {
        val result = ListingApi.saveListing(
            activity,
            discountPayload,
            activity.viewModel.listingEdit.listingId,
            "main",
            true,
        )
        // The result handling touches views, so it must switch back to the main dispatcher.
        withContext(Dispatchers.Main) {
            ApplyDiscountCoroutine(result, activity, callback).run()
        }
    }
}
