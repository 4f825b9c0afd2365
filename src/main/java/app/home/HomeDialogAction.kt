/*
 * Callback that runs one home-screen action, picked by kind, when invoked. Kinds 0 and 1 select a
 * service tab and clear pendingAction. Kind 2 opens app settings, kinds 3 and 5 report a recreate
 * result, and kind 4 jumps to next services. Any other kind rebooks the model's category only if
 * it is found.
 */
package app.home

import android.content.Intent

import es.zalvivo.webel.domain.platform.home.home.HomeActivity

import actions.ActionTarget
import app.model.ActivityDialogHelper
import es.zalvivo.webel.core.singletons.CategorySingleton
import app.model.HomeDestination as NavigationTab

class HomeDialogAction(val activity: HomeActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.serviceClientFragment()?.selectTab(1)
                activity.pendingAction = null
            }
            1 -> {
                activity.serviceClientFragment()?.selectTab(0)
                activity.pendingAction = null
            }
            2 -> ActivityDialogHelper.openAppSettings(activity, activity.resultLauncher)
            3 -> activity.onResult(null, "recreate")
            // An empty Intent is passed, so the tab opens with no extras.
            4 -> activity.navigateToTab(
                NavigationTab.NEXT_SERVICES,
                Intent(),
            )
            5 -> activity.onResult(null, "recreate")
            else -> CategorySingleton.searchCategoryFromId(activity.model.categoryId)?.let { ActionTarget(ActionTarget.Type.REBOOK, it, activity).invoke() }
        }
    }
}
