/*
 * Runs one of the preferences screen's actions chosen by an integer: 0 goes back, 1 confirms the
 * selector fragment that is present, and 2 or any other value checks the city status of the work
 * areas selector.
 */
package app.preferences

import app.workarea.ScheduleSelectorFragment
import app.workarea.WorkAreasSelectorFragment
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity

class PreferencesAction(
    private val activity: PreferencesFragmentControllerActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            1 -> {
                // The work areas fragment is checked first; if neither selector fragment is
                // present, action 1 does nothing.
                if (PreferencesFragmentControllerActivity.hasFragmentWithClassName(activity, WorkAreasSelectorFragment::class.java.name)) {
                    activity.workAreasSelector.confirmSelection()
                } else if (PreferencesFragmentControllerActivity.hasFragmentWithClassName(activity, ScheduleSelectorFragment::class.java.name)) {
                    activity.scheduleSelector.validateSchedules()
                }
            }
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                activity.workAreasSelector.checkCityStatus()
            }
            else -> {
                activity.workAreasSelector.checkCityStatus()
            }
        }
    }
}
