/*
 * Handles the minimum price screen's actions, chosen by index: 0 validates and saves the entered
 * price, 1 offers to continue without one, 2 shows the info dialog, 3 closes with a result, and
 * any other index saves directly. The confirmation dialog's positive button uses index 4, so
 * confirming skips the checks.
 */
package minimumprice

import android.app.Activity
import android.content.Intent
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import app.workarea.MinimumPriceInfoDialog
import app.model.ButtonStyle
import app.model.PresentationType

class MinimumPriceActionLambda(val activity: MinimumPriceActivity, val index: Int) : () -> Unit {

    override fun invoke() {
        when (this.index) {
            0 -> {
                val minPriceInCents = this.activity.getMinPriceInCents()
                // A price of zero or less counts as none: modal presentations ask whether to
                // continue without one, while other presentations clear the input.
                if (minPriceInCents <= 0) {
                    if (this.activity.priceModel.presentationType == PresentationType.MODAL) {
                        this.activity.showContinueWithoutPriceDialog()
                    } else {
                        this.activity.resetPriceInput()
                    }
                } else if (minPriceInCents >= 1000 && minPriceInCents <= 5000) {
                    // High prices ask for confirmation before saving
                    if (minPriceInCents >= 3500) {
                        // For example, 4000 cents lands here and needs confirmation, while 2000
                        // cents saves at once.
                        val alertDialog = AlertDialogBuilder(this.activity)
                        alertDialog.setTitle(R.string.is_minimum_price_correct)
                        alertDialog.setMessage(R.string.maybe_to_high_less_hired)
                        alertDialog.setPositiveStyle(ButtonStyle.NORMAL)
                        alertDialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                        alertDialog.setNegativeButton(R.string.edit_price)
                        alertDialog.setPositiveButton(R.string.continue_str, MinimumPriceActionLambda(this.activity, 4))
                        alertDialog.show(null)
                    } else {
                        this.activity.savePrice()
                    }
                } else {
                    // Reached for prices from 1 to 999 cents or above 5000, such as 500 or 6000,
                    // which are rejected by clearing the input.
                    this.activity.resetPriceInput()
                }
            }

            1 -> {
                this.activity.showContinueWithoutPriceDialog();
            }

            2 -> MinimumPriceInfoDialog().show(this.activity.supportFragmentManager, "minimumPriceInfoModalDialog")

            3 -> {
                // Returns RESULT_OK with an empty intent so the caller sees the screen closed
                // successfully.
                this.activity.setResult(Activity.RESULT_OK, Intent())
                this.activity.finish()
            }

            else -> {
                this.activity.savePrice()
            }
        }
    }
}
