/*
 * Builds a booking-summary presenter during construction, wiring its activity reference, model and
 * two activity-result launchers, then hands it the booking data from the launching intent. When no
 * booking data is present, the screen is closed through the back-press dispatcher instead.
 */
package es.zalvivo.webel.domain.service.booking.cart.cartLead

import app.ui.helpers.BaseListActivity
import android.os.Bundle
import androidx.activity.ComponentActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import app.dimens.getSerializableSafe
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.screen.ScreenController as BasePresenter
import app.lead.ActivityResultHandler
import app.lead.BookingSummaryModel
import app.lead.BookingSummaryPresenter
import java.lang.ref.WeakReference

/**
 * Activity that hands the booking data passed via Intent to its presenter.
 */
class CartLeadActivity : BaseListActivity() {

    @JvmField
    val presenter = BookingSummaryPresenter().apply {
        // The reference is assigned before the registrations below, which reach the activity
        // through getActivity().
        activityRef = WeakReference(this@CartLeadActivity)
        model = BookingSummaryModel()
        // Registration happens during construction, before the activity reaches STARTED; the
        // add-address handler is created with 0 and the edit-address one with 1.
        addAddressCallback = ((getActivity() as ComponentActivity?)?.registerForActivityResult(
            StartActivityForResult(),
            ActivityResultHandler(this, 0)
        ))
        editAddressCallback = ((getActivity() as ComponentActivity?)?.registerForActivityResult(
            StartActivityForResult(),
            ActivityResultHandler(this, 1)
        ))
    }
    @JvmField
    var model: BookingSummaryModel = BookingSummaryModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as BookingSummaryModel
    }

    /**
     * Left empty, so this class runs no instance-state restoration here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        // let returns Unit, which is never null, so the back press runs only when the extras
        // bundle or the bookingData entry is missing.
        intent.extras?.getSerializableSafe("bookingData", BookingData::class.java)?.let {
            presenter.showBookingSummary(it)
        } ?: onBackPressedDispatcher.onBackPressed()
    }
}
