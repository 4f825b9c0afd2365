/*
 * Displays a list screen whose loading is delegated to BookingViewerPresenter. The presenter holds
 * a weak reference back to this activity and its own BookingModel, and setupPresenter passes it
 * the serviceId, contractId and requestId extras, any of which may be null. A separate
 * BookingModel is the state exchanged with the base class.
 */
package es.zalvivo.webel.domain.payments.payment.bookings.bookingViewer

import app.booking.mapping.BookingModel
import app.booking.mapping.BookingViewerPresenter
import app.dimens.getSerializableExtraSafe
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.ui.screen.ScreenController as BasePresenter
import java.lang.ref.WeakReference

class BookingViewerActivity : BaseListActivity() {

    /**
     * The weak reference keeps the presenter from holding the destroyed activity in memory.
     */
    private val presenter: BookingViewerPresenter = BookingViewerPresenter().apply {
        viewRef = WeakReference(this@BookingViewerActivity)
        model = BookingModel()
    }
    private var bookingModel = BookingModel()

    override fun getBaseModel(): BaseDataModel = bookingModel

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        bookingModel = baseDataModel as BookingModel
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        presenter.load(
            intent.getSerializableExtraSafe("serviceId", String::class.java) as String?,
            intent.getSerializableExtraSafe("contractId", String::class.java) as String?,
            intent.getSerializableExtraSafe("requestId", String::class.java) as String?
        )
    }

}
