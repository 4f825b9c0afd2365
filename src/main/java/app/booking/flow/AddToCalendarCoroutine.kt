package app.booking.flow

import android.content.Intent
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApplicationStatus
import app.model.RequestKind
import app.util.AppUtils.showMessage

/**
 * Handles the accept response on the main thread: the loading message goes either way. Once
 * accepted, the screen closes with the answer (RESULT_OK, an applied request), as a rejection's
 * recommendation does with its own: the Received list reloads, and the calendar hands it to Home
 * ('Service successfully accepted'). A failure shows the request error.
 */
internal fun RequestDetailPresenter.addToCalendarCoroutine(result: ApiResult) {
    val context = getContext()
    showMessage(this)
    if (result.data == null || context == null) {
        context?.let { ErrorDialogs.showRequestError(it, result.response) }
        return
    }
    finishWithResult(Intent().putExtra("requestApplyStatus", ApplicationStatus.APPLIED).putExtra("requestApplyType", RequestKind.REQUEST))
}
