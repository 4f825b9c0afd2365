/*
 * Applies a looked-up work area to the address card on the main thread: a found area names the
 * request address and rebinds the marker, while a null one removes the marker card from cardViews.
 */
package app.booking.flow

import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.city.WorkArea

internal fun applyWorkAreaCoroutine(
    workArea: WorkArea?,
    viewModel: RequestDetailPresenter,
    markerAddress: WebelServiceDirection,
    activity: BaseActivity<*>
) {
    if (workArea != null) {
        viewModel.viewState.request.address.workAreaName = workArea.name
        markerAddress.bind(
            viewModel.viewState.request.address,
            activity.supportFragmentManager,
            viewModel.googleMap
        )
    } else
        viewModel.cardViews.remove(markerAddress)
}
