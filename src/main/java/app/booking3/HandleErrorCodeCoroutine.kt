/*
 * Maps an API error's internal code to a dialog. Three specific codes open dedicated presenter
 * dialogs, and any other code falls back to the generic request-error dialog. The constructor's
 * back flag reaches each dedicated dialog and the fallback callback.
 */
package app.booking3

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.booking3.BookingCallbackAction as LoadingController

class HandleErrorCodeCoroutine(
    private val context: Context,
    private val apiResult: ApiResult,
    private val presenter: BookingPaymentPresenter,
    private val getActivityNeedsBack: Boolean
) {
    fun invoke() {
        val errorCode = apiResult.response.errorInfo.internalCode
        val backOnDismiss = getActivityNeedsBack
        // Branches on the ordinal of the internal error code
        when (errorCode.ordinal) {
            41 ->
                presenter.showNotAvailableInArea(backOnDismiss)
            40 ->
                presenter.showScheduleUnavailable(backOnDismiss)
            43 ->
                presenter.showMinMarginDialog(backOnDismiss)
            else -> {
                val retryCallback = LoadingController(getActivityNeedsBack, presenter, 5)
                ErrorDialogs.showRequestError(context, apiResult.response, onAcceptWithNoAction = retryCallback)
            }
        }
    }
}
