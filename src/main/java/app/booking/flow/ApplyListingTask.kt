/*
 * Runs on the main thread after listingListTask; either branch hides the loading state before
 * opening the booking or showing the dialog.
 */
package app.booking.flow

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.util.AppUtils
import es.zalvivo.webel.models.internal.listing.ListingEdit

/** Stores the fetched listing and opens the booking, or shows the request error. */
internal suspend fun applyListingTask(
        context: Context, result: ApiResult, model: RequestDetailPresenter) {
    val l = result.data
    if (l != null) {
        // Non-null data of another type stores null here, yet the booking still opens.
        model.viewState.listingEdit = l as? ListingEdit
        AppUtils.showMessage(model, false)
        model.openBooking()
    } else {
        AppUtils.showMessage(model, false)
        val actionLambda = RequestActionLambda2(model, 3)
        ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = actionLambda)
    }
}
