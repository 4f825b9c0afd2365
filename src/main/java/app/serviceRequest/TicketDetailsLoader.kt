/*
 * Sends the model as JSON to updateTicket for the booking's current ticket ID and handles the
 * reply on the main thread. A returned ID replaces the stored one and opens the cart. Otherwise
 * loading is switched off and an error dialog is shown.
 */
package app.serviceRequest

import api.sync.updateTicket

import api.ErrorDialogs
import app.dimens.UiUtils
import app.model.ApiErrorCode
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTicketDetails(activity: OldBookingFlowActivity) {
    val ticketID = activity.model.bookingData.serviceData.ticketID
    val requestBody = activity.model.toJsonObject()
    val apiResult = updateTicket(activity, requestBody, ticketID, false)
    withContext(Dispatchers.Main) {
        // Null data means the update failed.
        val updatedTicketID = apiResult.data as String?
        if (updatedTicketID != null) {
            // The returned ID overwrites the stored one before the cart opens. Loading is not
            // cleared on this path.
            activity.model.bookingData.serviceData.ticketID = updatedTicketID
            OldBookingFlowActivity.openCart(activity)
            return@withContext
        }
        activity.setLoadingOnUi(false)
        val errorResult = apiResult.response
        // Specific internal error code
        if (errorResult.errorInfo.internalCode === ApiErrorCode.ProfessionalNotInRequiredWorkArea) {
            OldBookingFlowActivity.showProfessionalUnavailableDialog(activity)
            return@withContext
        }
        ErrorDialogs.showRequestError(activity, errorResult)
    }
}
