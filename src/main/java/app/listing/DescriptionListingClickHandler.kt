/*
 * Routes the activity's callbacks by kind. Kind 0 takes a Boolean and calls superBack when it is
 * false. Kinds 1 and 2 take a clicked View. Any other kind treats a true Boolean as a successful
 * save and finishes with RESULT_OK. Kind 2 chains into kind 3 by passing a new handler to
 * saveDescription, so the save's outcome decides whether the screen closes.
 */
package app.listing

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity

class DescriptionListingClickHandler(private val activity: DescriptionListingActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> if (!(value as Boolean)) {
                DescriptionListingActivity.superBack(activity)
            }
            1 -> handleClick(value as View)
            2 -> handleClick(value as View)
            else -> if (value as Boolean) {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
        }
    }

    /**
     * Only kinds 1 and 2 reach this method, so the else branch here always means kind 2.
     */
    private fun handleClick(view: View) {
        when(kind) {
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                with(activity.binding) {
                    // First, clear focus from the description field
                    tiedDescription.clearFocus()
                    // Descriptions shorter than 50 characters close without saving
                    if (tiedDescription.text.toString().length < 50) {
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                        return
                    }
                }
                // Save description
                activity.saveDescription(DescriptionListingClickHandler(activity, 3))
            }
        }
    }
}
