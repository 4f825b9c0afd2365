/*
 * Finishes the pre-booking filter flow with RESULT_OK, but only while the hourly availability
 * filter is the visible fragment.
 */
package app.filterflow

import android.app.Activity
import android.content.Intent
import availability.hourly.AvailabilityHourlyFilterFragment
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity

// type 0 finishes right away, any other value lets the hourly filter confirm first
class FilterFlowFragmentAction(
    private val activity: FilterFlowPreBookingActivity,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        // Only the first visible fragment counts; any other fragment type makes both branches do
        // nothing.
        val currentFragment = activity.supportFragmentManager.fragments.firstOrNull { fragment ->
            fragment.isVisible
        }
        when (type) {
            0 -> if (currentFragment is AvailabilityHourlyFilterFragment) {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            else -> if (currentFragment is AvailabilityHourlyFilterFragment) {
                // An incomplete confirmation keeps the activity open; a complete one returns the
                // filter under the availabilityFilter extra.
                currentFragment.confirmFilter { filter, complete ->
                    if (!complete) return@confirmFilter
                    val returnIntent = Intent().putExtra("availabilityFilter", filter)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                }
            }
        }
    }
}
