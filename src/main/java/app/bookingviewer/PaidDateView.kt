/*
 * Card with a fixed title and a paid date, covered by a veil placeholder from construction until
 * setData supplies the date.
 */
package app.bookingviewer

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ComponentBookingPaidDateBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/** The booking viewer's paid date card; veiled until [setData] gives it the formatted date. */
class PaidDateView(activity: BaseListActivity) : ConstraintLayout(activity) {
    val binding = ComponentBookingPaidDateBinding.inflate(LayoutInflater.from(activity), this, true)

    init {
        binding.txtTitle.text = StringManagerProvider.get().getText(R.string.booking_paid_date_title)
        UiUtils.initVeil(binding.veilLayout)
        binding.veilLayout.veil()
    }

    /**
     * Takes text that is already formatted and sets it before unveiling, so the placeholder never
     * uncovers an empty field; calling it again replaces the date.
     */
    fun setData(paidDate: String) {
        binding.txtPaidDate.text = paidDate
        binding.veilLayout.unVeil()
    }
}
