package app.address.management

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity
import es.zalvivo.webel.models.internal.city.Address

class AddressClickHandler(val activity: MyAddressesActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        // The argument type depends on the kind: kind 0 takes the tapped row's position in the
        // list (the adapter reports positions), kind 1 a View, and any other kind a Boolean.
        when (kind) {
            0 -> {
                val address = activity.model.addresses[p1 as Int]

                activity.model.selectedAddress = address
                activity.openContextMenu(activity.binding.rvAddress)

            }
            1 -> {
                // The cast only checks the type; the view itself is not used.
                p1 as View
                ActivityNavigator(activity, activity.addLauncher).searchAddressIntent()

            }
            else -> {
                val isDismiss = p1 as Boolean
                // The removal runs only when the dialog was confirmed, meaning not dismissed.
                if (!isDismiss) {
                    // The address stored by the kind 0 context menu click is the one removed.
                    val deletedAddress = activity.model.selectedAddress
                    activity.apply {
                        setLoadingOnUi(true)
                        launchCoroutine { AddressRemovalCoroutine(activity, deletedAddress)() }
                    }
                }

            }
        }

    }

}
