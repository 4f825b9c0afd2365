package app.booking.flow

import api.ErrorDialogs
import app.badges.ApiResult
import app.util.AppUtils.showMessage

/**
 * Handles the accept response on the main thread. Once accepted, the request is loaded again so
 * the screen shows it in its new state; a failure hides the loading message and shows the request
 * error.
 */
internal fun RequestDetailPresenter.addToCalendarCoroutine(result: ApiResult) {
    val context = getContext()
    if (result.data == null || context == null) {
        showMessage(this)
        context?.let { ErrorDialogs.showRequestError(it, result.response) }
        return
    }
    launchCoroutine { lookupTask(context, viewState.request.requestId, this@addToCalendarCoroutine) }
}
