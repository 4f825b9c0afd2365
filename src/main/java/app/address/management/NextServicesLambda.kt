/*
 * Opens the home screen on its next-services tab as a new task, for use as a no-argument click
 * callback.
 */
package app.address.management

import app.model.ActivityNavigator
import app.model.HomeDestination as NavigationTab
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity

class NextServicesLambda(val activity: MyAddressesActivity) : () -> Unit {

    override fun invoke() {
        ActivityNavigator(activity, newTask = true).homeIntent(destination = NavigationTab.NEXT_SERVICES)
    }
}
