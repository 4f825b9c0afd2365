/*
 * Applies a fetched service result on the main thread: a Service is bound to the presenter, while
 * a missing or other-typed result shows a request error dialog whose accept calls register.
 */
package app.payment

import android.content.Context
import app.badges.ApiResult
import app.model.BookingStatus
import app.util.AppUtils
import api.ErrorDialogs
import es.zalvivo.webel.models.internal.service.Service

class ServiceLoadedHandler(
    private val result: ApiResult,
    private val context: Context,
    private val closeIfCancelled: Boolean,
    private val presenter: ServiceDetailsPresenter
) {
    operator fun invoke() {
        val service = result.data as? Service
        if (service != null) {
            // With closeIfCancelled set, a cancelled booking finishes the screen with an empty
            // result and is never bound.
            if (closeIfCancelled && service.status == BookingStatus.CANCELLED) {
                AppUtils.finishWithEmptyResult(presenter)
                return
            }
            presenter.bindService(service)
        } else {
            ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = {
                presenter.register()
            })
        }
    }
}
