/*
 * Looks up the work area for the request address's workAreaId on the caller's dispatcher, then
 * switches to the main thread so applyWorkAreaCoroutine can bind or remove the marker card.
 */
package app.booking.flow

import app.dimens.findWorkArea
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadWorkAreaCoroutine(
    activity: BaseActivity<*>,
    viewModel: RequestDetailPresenter,
    markerAddress: WebelServiceDirection
) {
    val workArea = activity.findWorkArea(viewModel.viewState.request.address.workAreaId)

    withContext(Dispatchers.Main) {
        applyWorkAreaCoroutine(workArea, viewModel, markerAddress, activity)
    }
}
