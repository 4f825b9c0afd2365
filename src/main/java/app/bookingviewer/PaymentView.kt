package app.bookingviewer

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ComponentBookingPaymentBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/**
 * The booking viewer's payment card: the part paid from the balance and the part paid with the
 * payment method. It starts veiled; the presenter fills the binding and unveils it.
 */
class PaymentView(activity: BaseListActivity) : ConstraintLayout(activity) {
    val binding = ComponentBookingPaymentBinding.inflate(LayoutInflater.from(activity), this, true)

    init {
        binding.txtTitle.text = StringManagerProvider.get().getText(R.string.booking_payment_title)
        UiUtils.initVeil(binding.veilLayout)
        binding.veilLayout.veil()
    }
}
