/*
 * Turns a failed API result into a reaction on the booking payment presenter. A schedule-busy or
 * minimum-margin code opens the matching presenter dialog. Any other code shows the generic
 * request error dialog, with a CalendarDialogAction as its no-action accept handler.
 */
package app.booking3

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApiErrorCode

/** Maps a request failure to a booking-payment dialog/screen. */
internal class ErrorCodeHandlerLambda(
    private val context: Context,
    private val result: ApiResult,
    private val screen: BookingPaymentPresenter,
) {
    suspend fun invoke() {
        when (result.response.errorInfo.internalCode) {
            ApiErrorCode.ProfessionalScheduleBusy -> screen.showScheduleUnavailable(false)
            ApiErrorCode.TryingHireLessThanMinMarginRequirement -> screen.showMinMarginDialog(false)
            else -> ErrorDialogs.showRequestError(
                context,
                result.response,
                onAcceptWithNoAction = CalendarDialogAction(screen, 8),
            )
        }
    }
}
