/*
 * Shows the standard request-error dialog for the API result's response. Accepting the dialog
 * without an action runs a CalendarDialogAction bound to the same presenter.
 */
package app.booking3

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult

class FetchApiResultCoroutine(
    private val context: Context,
    private val apiResult: ApiResult,
    private val presenter: BookingPaymentPresenter
) {
    fun invoke() {
        val result = apiResult.response
        // The retry callback is CalendarDialogAction case 6; FetchApiResultWithRetryCoroutine uses
        // case 7 instead.
        val retryCallback = CalendarDialogAction(presenter, 6)
        ErrorDialogs.showRequestError(context, result, onAcceptWithNoAction = retryCallback)
    }
}
