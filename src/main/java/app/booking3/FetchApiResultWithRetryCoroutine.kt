/*
 * Displays the request-error dialog for the API result's response, with a presenter-bound
 * CalendarDialogAction as its accept-without-action callback. Its only difference from
 * FetchApiResultCoroutine is the case number passed to that action.
 */
package app.booking3

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult

class FetchApiResultWithRetryCoroutine(
    private val context: Context,
    private val apiResult: ApiResult,
    private val presenter: BookingPaymentPresenter
) {
    fun invoke() {
        val result = apiResult.response
        // The retry callback is CalendarDialogAction case 7, unlike case 6 in
        // FetchApiResultCoroutine.
        val retryCallback = CalendarDialogAction(presenter, 7)
        ErrorDialogs.showRequestError(context, result, onAcceptWithNoAction = retryCallback)
    }
}
