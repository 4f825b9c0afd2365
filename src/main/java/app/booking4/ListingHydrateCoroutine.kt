/*
 * Applies the result of a listing fetch to the presenter on the main thread. On success the
 * listing is stored in state and copied into three parts of bookingData, and only then are cards
 * bound and availability auto-selected. On failure, a redirect error that carries another
 * listingId starts a new fetch for that id through RecaptchaSubmitCoroutine. Any other failure
 * shows an error dialog whose accept action is BookingActionLambda id 1.
 */
package app.booking4

import android.content.Context
import app.model.ApiErrorCode
import api.ErrorDialogs
import es.zalvivo.webel.models.internal.listing.SelectedListing
import app.badges.ApiResult
import app.util.AppUtils

class ListingHydrateCoroutine(
    private val result: ApiResult,
    private val presenter: DetailsProfessionalController,
    private val context: Context,
    private val listingId: String?,
) {
    suspend fun run() {
        with(presenter) {
            if (result.data != null) {
                val listing = result.data as SelectedListing
                state.apply {
                    selectedListing = listing
                    with(bookingData) {
                        professional.hydrateFromSelectedListing(listing)
                        professionalForm.hydrateFromSelectedListing(listing)
                        selectedListing.hydrateFromSelectedListing(listing)
                    }
                }
                bindCards()
                autoSelectAvailability()
                AppUtils.showMessage(presenter, false)
                return
            }
            AppUtils.showMessage(presenter, false)
            val errInfo = result.response
            // The listing is gone but the API points to a replacement listing
            if (errInfo.errorInfo.internalCode == ApiErrorCode.ListingNotAvailableRedirectOtherListing) {
                errInfo.getStringFromErrorData("listingId")?.let { alternativeId ->
                    context?.let { launchCoroutine { RecaptchaSubmitCoroutine(presenter, it, alternativeId, listingId).run() } }
                    // Returns only when the error data has a listingId; otherwise the general
                    // error dialog below is shown.
                    return
                }
            }
            // Qualified so that the dialog uses this class's context rather than the presenter's.
            ErrorDialogs.showRequestError(this@ListingHydrateCoroutine.context, errInfo, onAcceptWithNoAction = BookingActionLambda(presenter, 1))
        }
    }
}
