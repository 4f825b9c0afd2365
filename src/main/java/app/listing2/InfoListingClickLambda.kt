/*
 * Handles results and clicks for the listing info screen, chosen by the type given at
 * construction. Type 0 takes a Boolean and exits without confirmation when it is false. Type 1
 * takes a list of views, runs a delayed action for each and ends loading. Types 2 and 3 handle
 * clicks that go back or save and close.
 */
package app.listing2

import android.app.Activity
import android.content.Intent
import android.view.View
import app.dispatch.DelayedAction
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity

class InfoListingClickLambda(private val activity: InfoListingActivity, private val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                when (type) {
                    0 -> if ((value as Boolean).not()) InfoListingActivity.exitWithoutConfirmation(activity)
                    else -> if ((value as Boolean)) {
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }
            1 -> {
                (value as ArrayList<View>).forEach {
                    activity.runOnUiThread(DelayedAction(18, activity, it))
                }
                activity.setLoadingOnUi(false)
            }
            2 -> onClick(value as View)
            3 -> onClick(value as View)
            else -> {
                when (type) {
                    0 -> if ((value as Boolean).not()) InfoListingActivity.exitWithoutConfirmation(activity)
                    else -> if ((value as Boolean)) {
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }
        }
        return Unit
    }

    fun onClick(it: View) {
        when (type) {
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Unsaved changes are saved first; the screen closes once saving succeeds
                if (activity.state.hasChanges.not()) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    // The save callback creates type 4 of this class, so a true result sets
                    // RESULT_OK and finishes, while false leaves the screen open.
                    activity.submitListing { InfoListingClickLambda(activity, 4)(it) }
                }
            }
        }
    }
}
