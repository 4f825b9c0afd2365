package app.preferences.listeners

import android.view.View
import app.model.ActivityNavigator
import app.model.SelectorType
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity

/**
 * Opens the schedule selector through the activity's schedule launcher, so its result is routed
 * back for that screen.
 */
class ScheduleClickListener(private val activity: PreferencesActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityNavigator(activity, activity.scheduleResultLauncher).preferencesIntent(SelectorType.SCHEDULE_SELECTOR)
    }
}
