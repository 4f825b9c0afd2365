package app.booking.flow

import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Buttons of the notice that an edited request changed its service price. The edit is saved
 * whichever button closes the notice, so each of them goes on to the save confirmation, as an edit
 * that kept its price does. The close button reports false through the one-argument form; reject
 * and agree call the no-argument one.
 */
internal class ChangeServicePriceCallback(
    private val presenter: RequestDetailPresenter,
    @Suppress("UNUSED_PARAMETER") activity: BaseActivity<*>,
    @Suppress("UNUSED_PARAMETER") bookingData: BookingData,
) : () -> Unit, (Any?) -> Unit {
    override fun invoke() {
        presenter.showSaveSuccess(presenter.viewState.request.requestId, true)
    }

    override fun invoke(closed: Any?) {
        invoke()
    }
}
