package app.listing.model

import android.view.View
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity

/**
 * Dispatches on variant so one listener class serves several radio rows; variant 0 and 1 both
 * check radioFirst, any other value checks radioSecond.
 */
internal class RadioClickListener(
    private val activity: PriceHourlyListingActivity,
    private val variant: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> (activity.binding.radioFirst as WebelRadioButton).isChecked = true
            1 -> (activity.binding.radioFirst as WebelRadioButton).isChecked = true
            else -> (activity.binding.radioSecond as WebelRadioButton).isChecked = true
        }
    }
}
