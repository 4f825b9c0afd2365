/*
 * Handles the request-state response from bookingLoadCoroutine on the main dispatcher. If the
 * response has data and the activity passes isTopActivityNamed for HomeActivity, the screen
 * finishes with a rejected-opportunity result. Otherwise it calls showMessage with true and
 * launches lookupTask for the current request.
 */
package app.booking.flow

import android.content.Intent
import app.model.ApplicationStatus
import app.model.RequestKind
import app.model.isTopActivityNamed
import app.util.AppUtils
import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

suspend fun homeExitCoroutine(presenter: RequestDetailPresenter, response: ApiResult) {
    AppUtils.showMessage(presenter, false)

    // A response without data does nothing beyond the showMessage call above.
    response.data?.let {
        val currentActivity = presenter.getActivity()

        if (currentActivity != null && currentActivity.isTopActivityNamed(HomeActivity::class.java.name)) {
            val resultIntent = Intent()
            resultIntent.putExtra("requestApplyStatus", ApplicationStatus.REJECTED)
            resultIntent.putExtra("requestApplyType", RequestKind.OPPORTUNITY)

            presenter.finishWithResult(resultIntent)
        } else {
            presenter.getActivity()?.let { activity ->
                AppUtils.showMessage(presenter, true)

                // Needs an activity; without one neither showMessage nor the lookup runs.
                presenter.launchCoroutine { lookupTask(activity, presenter.viewState.request.requestId, presenter) }
            }
        }
    }
}
