/*
 * Handles a fetched request status on the main thread. showMessage always runs first, and only a
 * result with data goes further: either a new lookupTask starts, or the screen finishes with an
 * applied-opportunity result.
 */
package app.booking.flow

import android.content.Intent
import app.badges.ApiResult
import app.model.ApplicationStatus
import app.model.RequestKind
import app.model.isTopActivityNamed
import app.util.AppUtils.showMessage
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

internal fun applyStatusCoroutine(viewModel: RequestDetailPresenter, requestStatus: ApiResult) {
    showMessage(viewModel)
    requestStatus.data?.let {
        val activity = viewModel.getActivity()
        if (activity == null || !activity.isTopActivityNamed(HomeActivity::class.java.name)) {
            // Inside this block, it is the activity, not the status data, and lookupTask receives
            // that activity along with the current requestId.
            viewModel.getActivity()?.let {
                showMessage(viewModel, true)
                viewModel.launchCoroutine { lookupTask(it, viewModel.viewState.request.requestId, viewModel) }
            }
            return
        }

        Intent().let {
            it.putExtra("requestApplyStatus", ApplicationStatus.APPLIED)
            it.putExtra("requestApplyType", RequestKind.OPPORTUNITY)
            viewModel.finishWithResult(it)
        }
    }
}
