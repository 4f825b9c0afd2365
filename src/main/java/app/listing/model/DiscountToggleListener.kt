/*
 * Reacts to a discount radio becoming checked and ignores unchecking. Variant 0 handles the
 * discount option and any other variant the no-discount option. Choosing a discount focuses the
 * amount field and opens the keyboard. Choosing no discount closes the keyboard, clears the amount
 * and its error, and hides the discount summary texts.
 */
package app.listing.model

import android.widget.CompoundButton
import android.widget.TextView
import app.dimens.UiUtils
import app.model.hideKeyboardFromActivity
import app.model.showKeyboard
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity

/**
 * Keeps rbDiscount and rbNoDiscount mutually exclusive by hand, since each unchecks the other when
 * it becomes checked.
 */
internal class DiscountToggleListener(
    private val activity: PriceHourlyListingActivity,
    private val variant: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (variant) {
            0 -> {
                if (isChecked) {
                    activity.viewModel.hasDiscount = true
                    (activity.binding.wetDiscount as WebelEditText).requestFocus()

                    // Unchecking rbNoDiscount right after this fires its listener with isChecked
                    // false, which does nothing here.
                    activity.showKeyboard(activity.binding.wetDiscount as WebelEditText)
                    (activity.binding.rbNoDiscount as WebelRadioButton).isChecked = false
                    (activity.binding.wetDiscount as WebelEditText).apply {
                        // Puts the cursor after any existing amount, so typing appends to it.
                        setSelection(text?.length ?: 0)
                    }
                }
            }
            else -> {
                if (isChecked) {
                    activity.viewModel.hasDiscount = true
                    activity.hideKeyboardFromActivity()
                    (activity.binding.wetDiscount as WebelEditText).clearFocus()
                    (activity.binding.rbDiscount as WebelRadioButton).isChecked = false
                    activity.setInputError(active = false, discountInput = true)
                    (activity.binding.wetDiscount as WebelEditText).setText("")

                    UiUtils.hideView(activity.binding.txtTextDiscount as TextView)
                    UiUtils.hideView(activity.binding.txtCostDiscount as TextView)
                }
            }
        }
    }
}
