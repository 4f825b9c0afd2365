/*
 * Applies the result of the hourly save on the main thread. A ListingEdit result stops the Next
 * button's loading state, clears hasDiscount, replaces the stored listing and reports true. A null
 * result only stops loading and reports false.
 */
package app.listing.model

import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.models.internal.listing.ListingEdit
import app.badges.ApiResult

internal class FinishSaveCoroutine(
    private val state: ApiResult,
    private val activity: PriceHourlyListingActivity,
    private val callback: (Boolean) -> Unit,
) {

    fun run() {
        val listingEdit = state.data as ListingEdit?
        if (listingEdit != null) {
            activity.setLoading(false, activity.binding.wlbNext.button)
            activity.viewModel.hasDiscount = false
            activity.viewModel.listingEdit = listingEdit
            callback(true)
        } else {
            activity.setLoading(false, activity.binding.wlbNext.button)
            callback(false)
        }
    }
}
