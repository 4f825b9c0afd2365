package app.booking3

import android.content.Context
import app.errors.showApiError
import app.model.ApiErrorCode
import app.changelog.FillMode
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the professional's schedule without forcing a refresh. Then, on the main thread, it
 * replaces the cached schedule and reports errors.
 */
suspend fun loadProfessionalCoroutine(context: Context, param: BookingPaymentPresenter, b: Boolean) {
    val returnResult = CityDataLoader.fetchProfessionalSchedule(
        context,
        professionalUserID = param.stateData.bookingData.professional.userID,
        forceUpdate = false
    )

    return withContext(Dispatchers.Main) {

        returnResult.let {
            it.data?.let {
                // The cached schedule is cleared and refilled, so it only ever holds the latest
                // fetched list.
                param.stateData.professionalSchedule.clear()
                param.stateData.professionalSchedule.addAll(it)
                param.onScheduleLoaded(b)
            }
            // The loading message is hidden whether or not the fetch returned data.
            AppUtils.showMessage(param, false, FillMode.NORMAL_FILL)

            it.apiResult.let {
                // The error code is checked even after a successful load, so the else branch also
                // runs then; this relies on showApiError doing nothing for a result without an
                // error.
                when (it.errorInfo.internalCode) {
                    ApiErrorCode.ProfessionalScheduleBusy -> {
                        param.showScheduleBusyDialog(false)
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
