/*
 * Validates typing in the discount field (variant 0) or the price field (any other variant), and
 * clears that field's error on every change. While the field has focus, accepted text is copied
 * into the view model. Rejected text is rolled back to the last accepted value.
 */
package app.listing.model

import android.text.Editable
import android.text.TextWatcher
import app.model.isValidAmountInput
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity

internal class DiscountTextWatcher(
    private val activity: PriceHourlyListingActivity,
    private val variant: Int,
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (variant) {
            0 -> activity.setInputError(active = false, discountInput = true)
            else -> activity.setInputError(active = false, discountInput = false)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (variant) {
            0 -> {
                // Only focused edits are checked. Text set by code while the field lacks focus
                // skips validation and leaves the view model as it was.
                if ((activity.binding.wetDiscount as WebelEditText).hasFocus()) {
                    if (editable.isValidAmountInput(2, 0)) {
                        activity.viewModel.discountText = editable.toString()
                        activity.viewModel.hasDiscount = true
                    } else {
                        // Replacing the whole content restores the last accepted text, and this
                        // watcher fires again for that change.
                        editable.replace(0, editable.length, activity.viewModel.discountText)
                    }
                    activity.updateDiscountVisibility()
                }
            }
            else -> {
                if ((activity.binding.wetPrice as WebelEditText).hasFocus()) {
                    if (editable.isValidAmountInput(3, 1)) {
                        activity.viewModel.priceText = editable.toString()
                        activity.viewModel.hasDiscount = true
                    } else {
                        editable.replace(0, editable.length, activity.viewModel.priceText)
                    }
                    activity.updateDiscountVisibility()
                }
            }
        }
    }
}
