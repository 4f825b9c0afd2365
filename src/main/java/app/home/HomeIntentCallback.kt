/*
 * When invoked, opens the given destination with the activity's current intent, then clears
 * pendingAction; a null destination only clears it. Both kind branches do the same thing.
 */
package app.home

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import app.model.HomeDestination as NavigationTab

class HomeIntentCallback(val type: NavigationTab?, val activity: HomeActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                type?.let { activity.setDataFromGoTo(it, activity.intent) }
                activity.pendingAction = null
            }
            else -> {
                type?.let { activity.setDataFromGoTo(it, activity.intent) }
                activity.pendingAction = null
            }
        }
    }
}
