/*
 * Routes one callback type through an integer variant to close, navigate or prefill the
 * hourly-price screen. Variants 0 and 3 take a Boolean result. Every other variant takes the
 * clicked View and goes through handleAction.
 */
package app.listing.model

import android.app.Activity
import android.view.View
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import ui.webel.CommissionFragment

internal class ActivityActionLambda(
    private val activity: PriceHourlyListingActivity,
    private val variant: Int,
) : (Any) -> Unit {

    /**
     * The value must match the variant: a Boolean for 0 and 3 and a View otherwise, or the cast
     * throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (variant) {
            0 -> {
                // A false result cancels and closes the screen, while true leaves it open.
                if (!(value as Boolean)) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
            3 -> {
                // Variant 3 is the save callback built at the end of handleAction, so the screen
                // closes with RESULT_OK only after the save reports true.
                if (value as Boolean) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> handleAction(activity, value as View)
        }
    }

    private fun handleAction(activity: PriceHourlyListingActivity, view: View) {
        when (variant) {
            1 -> CommissionFragment().show(activity.supportFragmentManager, "webelCommissionModalDialog")
            2 -> {
                (activity.binding.rbDiscount as WebelRadioButton).isChecked = true
                // Prefills a 10 percent discount and mirrors it in the view model, so discountText
                // and hasDiscount match what the field shows.
                val defaultDiscount = "10"
                (activity.binding.wetDiscount as WebelEditText).apply {
                    setText(defaultDiscount)
                    // Puts the cursor after the inserted text, at 2 for "10", or at 0 when the
                    // text is null.
                    setSelection(text?.length ?: 0)
                    requestFocus()
                }
                activity.viewModel.discountText = defaultDiscount
                activity.viewModel.hasDiscount = true
                activity.updateDiscountVisibility()
            }
            4 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // Without a pending discount the screen closes at once; otherwise savePrice gets a
                // variant 3 instance, which closes the screen once the save succeeds.
                if (!activity.viewModel.hasDiscount) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    activity.savePrice(ActivityActionLambda(activity, 3))
                }
            }
        }
    }
}
