/*
 * Click handler for the pre-booking filter flow that acts on the activity's fragments or its back
 * dispatcher.
 */
package app.filterflow

import android.view.View
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity

// type 0 clears the visible filter step, any other value goes back
class FilterFlowClickAction(
    private val activity: FilterFlowPreBookingActivity,
    private val type: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (type) {
            // If no fragment is visible, firstOrNull gives null and the non-null cast throws.
            0 -> (activity.supportFragmentManager.fragments.firstOrNull { fragment ->
                fragment.isVisible
            } as FilterFlowFragmentInterface).clearFilter()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
