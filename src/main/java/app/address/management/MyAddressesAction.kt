/*
 * Wraps an addresses-screen action as a no-argument function chosen by kind: 0 opens address
 * search through addLauncher, 1 performs back navigation, and 2 or any other value reloads the
 * address list.
 */
package app.address.management

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity

class MyAddressesAction(val activity: MyAddressesActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (kind) {
            0 -> ActivityNavigator(activity, activity.addLauncher).searchAddressIntent()

            2 -> {
                activity.refreshAddressList()
            }

            1 -> activity.onBackPressedDispatcher.onBackPressed()

            else -> activity.refreshAddressList()

        }
    }

}
