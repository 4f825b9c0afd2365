/*
 * Opens the minimum price screen through the activity's third result launcher, so its result comes
 * back to that launcher's callback.
 */
package app.preferences.listeners

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity

class MinimumPriceClickListener(private val activity: PreferencesActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityNavigator(activity, activity.thirdResultLauncher).minimumPriceIntent(null)
    }
}
