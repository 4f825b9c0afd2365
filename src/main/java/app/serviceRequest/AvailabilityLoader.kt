/*
 * Fetches data through PaymentRequests.fetchCards and handles the result on the main thread. A
 * non-null list replaces the model's excludedDates, is reported to the funnel tracker and triggers
 * the booking request. Otherwise loading is switched off and an error dialog is shown.
 */
package app.serviceRequest

import api.ErrorDialogs
import api.sync.PaymentRequests
import app.model.ApiErrorCode
import app.model.HiringFunnelTracker
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAvailability(activity: OldBookingFlowActivity) {
    val apiResult = PaymentRequests.fetchCards(activity, false)
    withContext(Dispatchers.Main) {
        // Null data is treated as a failed request.
        val list = apiResult.data as ArrayList<*>?
        if (list != null) {
            activity.model.excludedDates.apply {
                clear()
                addAll(list)
            }

            // Passes true when the returned list has at least one entry.
            HiringFunnelTracker.instance
                .trackRememberStep(!list.isEmpty())

            // Loading is left on here because the book request continues the flow.
            activity.mSendBookRequest()
            return@withContext
        }
        activity.setLoadingOnUi(false)
        val errorResult = apiResult.response
        val errorInfo = errorResult.errorInfo
        // Specific internal error code
        if (errorInfo.internalCode === ApiErrorCode.ProfessionalNotInRequiredWorkArea) {
            OldBookingFlowActivity.showProfessionalUnavailableDialog(activity)
            return@withContext
        }
        ErrorDialogs.showRequestError(activity, errorResult)
    }
}
