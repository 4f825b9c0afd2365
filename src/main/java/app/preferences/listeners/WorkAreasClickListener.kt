/*
 * Opens the work areas selector through the activity's first result launcher, so its result comes
 * back to that launcher's callback.
 */
package app.preferences.listeners

import android.view.View
import app.model.ActivityNavigator
import app.model.SelectorType
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity

class WorkAreasClickListener(private val activity: PreferencesActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityNavigator(activity, activity.firstResultLauncher).preferencesIntent(SelectorType.WORK_AREAS_SELECTOR)
    }
}
