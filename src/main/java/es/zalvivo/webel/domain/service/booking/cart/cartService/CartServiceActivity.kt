/*
 * Passes booking data and its optional editability flag, work areas and cards from the launching
 * intent to a payment presenter, which receives the activity itself at construction. A missing
 * booking data extra closes the screen through the back-press dispatcher instead.
 */
package es.zalvivo.webel.domain.service.booking.cart.cartService

import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.payments.Card
import app.dimens.getSerializableExtraSafe
import app.booking3.BookingDraft
import app.booking3.BookingPaymentPresenter
import app.ui.screen.ScreenController as BasePresenter
import app.datasource.RemoteStore

/**
 * Activity for the service booking cart.
 * Handles data passed via Intent and delegates logic to the presenter.
 */
class CartServiceActivity : BaseListActivity(), RemoteStore {

    @JvmField
    val presenter = BookingPaymentPresenter(this)
    @JvmField
    var model: BookingDraft = BookingDraft()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        // Any model other than a BookingDraft fails this cast with a ClassCastException.
        this.model = model as BookingDraft
    }

    override fun getPresenter(): BasePresenter = presenter

    // A list holding any element of another type is replaced by an empty one
    @Suppress("UNCHECKED_CAST")
    override fun setupPresenter() {
        // The other extras are read only when booking data exists, and a missing is_editable
        // becomes false.
        intent.getSerializableExtraSafe("bookingData", BookingData::class.java)?.let {
            presenter.setupBooking(
                it,
                intent.getSerializableExtraSafe("is_editable", Boolean::class.java) ?: false,
                (intent.getSerializableExtraSafe("cyroVik", ArrayList::class.java)
                    ?.takeIf { list -> list.all { item -> item is WorkArea } } ?: ArrayList<WorkArea>()) as ArrayList<WorkArea>,
                (intent.getSerializableExtraSafe("cards", ArrayList::class.java)
                    ?.takeIf { list -> list.all { item -> item is Card } } ?: ArrayList<Card>()) as ArrayList<Card>
            )
        } ?: onBackPressedDispatcher.onBackPressed()
    }

}
