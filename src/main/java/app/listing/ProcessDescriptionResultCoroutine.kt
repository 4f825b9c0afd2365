package app.listing

import app.badges.ApiResult
import app.model.ApiErrorCode
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * callback gets true only when listingEdit is present, otherwise false.
 */
suspend fun processDescriptionResultCoroutine(apiResult: ApiResult, activity: DescriptionListingActivity, callback: (suppress : Boolean)-> Unit) {
    (apiResult.data as? ListingEdit)?.let { edit ->
        // Turn off loading animation
        activity.setLoading(false, activity.binding.wlbNext.button)

        // Store the saved listing and continue
        activity.viewModel.dirty = false
        // dirty is cleared before the listing is stored and the callback runs, so the callback
        // sees the saved state.
        activity.viewModel.listing = edit
        callback(true)
        return
    }

    apiResult.response.let { result ->
        // Keep the result when the description content was rejected
        if (result.errorInfo.internalCode == ApiErrorCode.ContentUserDescriptionNotAllowed) {
            // Only a rejected-content error is kept on the view model; other errors just stop
            // loading and report false.
            activity.viewModel.apiResult = result
        }

        // Turn off loading animation
        activity.setLoading(false, activity.binding.wlbNext.button)
        callback(false)
    }
}
