/*
 * Wraps one of two calendar actions as a no-argument function chosen by kind. Kind 0 opens the
 * add-event action. Any other value opens the schedule preferences screen, but only while the
 * fragment has an activity.
 */
package ui.home

import app.model.ActivityNavigator
import app.model.SelectorType
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment

class CalendarActionLambda(
    val fragment: CalendarProfessionalFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    fun performAction() {
        when (kind) {
            0 -> CalendarProfessionalFragment.openAddEventAction(fragment)
            else -> {
                fragment.getActivity()?.let { ctx ->
                    val launcher = fragment.launcherRequest
                    // Results come back through launcherRequest.
                    ActivityNavigator(ctx, launcher).preferencesIntent(SelectorType.SCHEDULE_SELECTOR)
                }
            }
        }
    }
}
