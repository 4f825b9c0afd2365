/*
 * Creates a ticket from the model's JSON through createTicket and handles the reply on the main
 * thread. A returned ticket ID is stored in the service data and the cart is opened. Otherwise
 * loading is switched off and an error dialog is shown.
 */
package app.serviceRequest

import api.sync.createTicket

import api.ErrorDialogs
import app.dimens.UiUtils
import app.model.ApiErrorCode
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTicketId(activity: OldBookingFlowActivity) {
    val requestBody = activity.model.toJsonObject()
    val apiResult = createTicket(activity, requestBody, false)
    withContext(Dispatchers.Main) {
        // Null data means ticket creation failed.
        val ticketID = apiResult.data as String?
        if (ticketID != null) {
            // The cart opens only after the new ID is stored. Loading stays on along this path.
            activity.model.bookingData.serviceData.ticketID = ticketID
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
