/*
 * Starts the save chain by saving the listing's main data with the discount payload. It then
 * continues on the main thread in ApplyDiscountCoroutine, which may launch a second, hourly save.
 * As a suspend lambda over CoroutineScope it can be passed straight to a coroutine builder, and
 * invoke ignores the scope.
 */
package app.listing.model

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import api.sync.ListingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateListingCoroutine(
    private val activity: PriceHourlyListingActivity,
    private val discountPayload: JsonObject,
    private val callback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(activity: PriceHourlyListingActivity, discountPayload: JsonObject, callback: (Boolean) -> Unit, continuation: Continuation<*>?) : this(activity, discountPayload, callback)

    override suspend fun invoke(p1: CoroutineScope) = run()


    suspend fun run() {
        val result = ListingApi.saveListing(
            activity,
            discountPayload,
            activity.viewModel.listingEdit.listingId,
            "main",
            true,
        )
        // Switches to the main thread because ApplyDiscountCoroutine reads radio buttons and
        // changes views.
        withContext(Dispatchers.Main) {
            ApplyDiscountCoroutine(result, activity, callback).run()
        }
    }
}
