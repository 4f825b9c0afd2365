package app.booking.flow

import api.ErrorDialogs
import app.badges.ApiResult
import app.util.AppUtils.showMessage

/**
 * Handles the accept response on the main thread: the loading message goes either way. Once
 * accepted, the request is loaded again so the screen shows it in its new state; a failure shows
 * the request error.
 */
internal fun RequestDetailPresenter.addToCalendarCoroutine(result: ApiResult) {
    val context = getContext()
    showMessage(this)
    if (result.data == null || context == null) {
        context?.let { ErrorDialogs.showRequestError(it, result.response) }
        return
    }
    launchCoroutine { lookupTask(context, viewState.request.requestId, this@addToCalendarCoroutine) }
}
