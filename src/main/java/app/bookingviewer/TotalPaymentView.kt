/*
 * Card with a fixed title and a total amount, covered by a veil placeholder from construction
 * until setData supplies the total.
 */
package app.bookingviewer

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ComponentBookingTotalPaymentBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/** The booking viewer's total payment card; veiled until [setData] gives it the formatted total. */
class TotalPaymentView(activity: BaseListActivity) : ConstraintLayout(activity) {
    val binding = ComponentBookingTotalPaymentBinding.inflate(LayoutInflater.from(activity), this, true)

    init {
        binding.txtTitle.text = StringManagerProvider.get().getText(R.string.booking_total_payment_title)
        UiUtils.initVeil(binding.veilLayout)
        binding.veilLayout.veil()
    }

    /**
     * Takes text that is already formatted and sets it before unveiling, so the placeholder never
     * uncovers an empty total; calling it again replaces the text.
     */
    fun setData(total: String) {
        binding.txtTotal.text = total
        binding.veilLayout.unVeil()
    }
}
