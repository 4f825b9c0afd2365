/*
 * Handles the result of the main listing save on the main thread and decides whether a second,
 * hourly save is needed for the discount. A checked discount radio sends the discount as a rate. A
 * checked no-discount radio sends 0, but only when the stored listing has a recurrent discount
 * enabled. Otherwise the returned ListingEdit is stored and callback gets true, while a null
 * result gets false.
 */
package app.listing.model

import app.badges.ApiResult
import com.google.gson.JsonObject
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.models.internal.listing.ListingEdit

internal class ApplyDiscountCoroutine(
    private val state: ApiResult,
    private val activity: PriceHourlyListingActivity,
    private val callback: (Boolean) -> Unit,
) {

    fun run() {
        val listingEdit = state.data as ListingEdit?
        if (listingEdit != null) {
            if ((activity.binding.rbDiscount as WebelRadioButton).isChecked) {
                    // Turns a percentage into a fraction: 15 sends 0.15, and a null discount sends
                    // 0.
                    val discount = activity.viewModel.discount ?: 0f
                    val discountRate = discount / 100f
                    val json = JsonObject().apply {
                        addProperty("discount", discountRate)
                    }
                    // Returns early because FinishSaveCoroutine, reached through
                    // CreateListingCoroutine, stops loading and calls callback itself.
                    activity.launchCoroutine { CreateListingCoroutine(activity, json, callback).run() }
                    return
            } else if ((activity.binding.rbNoDiscount as WebelRadioButton).isChecked) {
                val hasDiscount = activity.viewModel.listingEdit.discounts
                    ?.recurrent
                    ?.enabled == true
                // Reset needed only when a recurrent discount is currently enabled.
                if (hasDiscount) {
                    val json = JsonObject().apply {
                        addProperty("discount", 0f)
                    }
                    activity.launchCoroutine { CreateListingCoroutine(activity, json, callback).run() }
                    return
                }
            }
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
