/*
 * Handles a submitted client request's response on the main dispatcher. A response with no data
 * only calls showMessage with false. Otherwise the decline reason picks the next step: the screen
 * closes, or a session load starts.
 */
package app.booking.flow

import app.model.DeclineReason
import app.util.AppUtils
import app.badges.ApiResult

suspend fun applyStatusCoroutine2(response: ApiResult, presenter: RequestDetailPresenter, answer: DeclineReason) {
    if (response.data != null) {
        if (answer == DeclineReason.CLIENT_DOES_NOT_ANSWER || answer == DeclineReason.OTHER) {
            val view = presenter.getRootLayout()
            if (view != null) {
                // Runs 1000 ms later on the root layout's queue; with no root layout the screen
                // finishes at once with an empty result.
                view.postDelayed(TicketRunnable(presenter, 2), 1000)
            } else {
                AppUtils.finishWithEmptyResult(presenter)
            }
        }
        else
            presenter.getContext()?.let{context ->
                presenter.launchCoroutine { loadSessionTask(context, presenter, answer) }
            }
    } else {
        AppUtils.showMessage(presenter, false)
    }
}
