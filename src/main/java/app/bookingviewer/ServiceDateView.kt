package app.bookingviewer

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ComponentBookingServiceDateBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity

/**
 * The booking viewer's first card: the category's icon and name and the date of the service or
 * request. It starts veiled; the presenter fills the binding and unveils it.
 */
class ServiceDateView(activity: BaseListActivity) : ConstraintLayout(activity) {
    val binding = ComponentBookingServiceDateBinding.inflate(LayoutInflater.from(activity), this, true)

    init {
        UiUtils.initVeil(binding.veilLayout)
        binding.veilLayout.veil()
    }
}
