package app.listing.model

import android.view.View
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity

/**
 * Dispatches on variant so one listener class serves several radio rows; variant 0 and 1 both
 * check rbDiscount, any other value checks rbNoDiscount.
 */
internal class RadioClickListener(
    private val activity: PriceHourlyListingActivity,
    private val variant: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> (activity.binding.rbDiscount as WebelRadioButton).isChecked = true
            1 -> (activity.binding.rbDiscount as WebelRadioButton).isChecked = true
            else -> (activity.binding.rbNoDiscount as WebelRadioButton).isChecked = true
        }
    }
}
