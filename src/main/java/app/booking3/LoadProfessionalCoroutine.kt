/*
 * Supplies the availability-loading step for BookingPaymentPresenter as a top-level suspend
 * function. The network request runs on the caller's dispatcher, and every presenter update after
 * it is moved to Dispatchers.Main. The presenter's stateData supplies the professional, the total
 * duration and the start date, and it receives the returned schedule. The Boolean b is only passed
 * through to onScheduleLoaded.
 */
package app.booking3

import android.content.Context
import app.model.getErrorMessage as showApiError
import api.sync.AvailabilityRequests
import es.zalvivo.webel.models.internal.availability.Schedule
import app.model.ApiErrorCode
import app.changelog.FillMode
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the professional's available schedule from the earliest start date. Then, on the main thread, it
 * replaces the cached schedule and reports errors.
 */
suspend fun loadProfessionalCoroutine(context: Context, param: BookingPaymentPresenter, b: Boolean) {
    val returnResult = AvailabilityRequests.fetchAvailability(
        context,
        professionalId = param.stateData.bookingData.professional.userID,
        duration = param.stateData.bookingData.serviceData.getTotalDuration().toString(),
        excludeRequestIds = null,
        firstAvailableDate = param.stateData.earliestStartDate
    )

    return withContext(Dispatchers.Main) {

        returnResult.let {
            (it.data as ArrayList<Schedule>?)?.let {
                param.stateData.professionalSchedule.clear()
                param.stateData.professionalSchedule.addAll(it)
                param.onScheduleLoaded(b)
            }
            // showMessage is called with false on every path, before any error handling.
            AppUtils.showMessage(param, false, FillMode.NORMAL_FILL)

            // The error check runs even after data was applied. Any internal code other than the
            // two listed is handed to showApiError, which decides what to show.
            it.response.let {
                when (it.errorInfo.internalCode) {
                    ApiErrorCode.ProfessionalScheduleBusy -> {
                        param.showScheduleUnavailable(false)
                    }
                    ApiErrorCode.TryingHireLessThanMinMarginRequirement -> {
                        param.showMinMarginDialog(false)
                    }
                    else -> {
                        context.showApiError(it)
                    }
                }
            }
        }
    }
}
