/*
 * Runs one address map UI step chosen by type: 0 shows only the invalid-address panel, 1 to 3 all
 * run checkAddressZone, and any other type sets up the views.
 */
package app.addressmap

import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import app.dimens.hideView
import app.dimens.showView

internal class AddressMapRunnable(private val activity: AddressMapActivity, private val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                // Of the four panels, only clInvalidAddress ends up visible.
                hideView(activity.binding.clValidArea)
                hideView(activity.binding.clAreaNotAvailable)
                showView(activity.binding.clInvalidAddress)
                hideView(activity.binding.clProfessionalNotInWorkArea)
            }
            1 -> {
                // Types 1, 2 and 3 are identical; GeocodeCallback posts type 3.
                activity.checkAddressZone()
            }
            2 -> {
                activity.checkAddressZone()
            }
            3 -> {
                activity.checkAddressZone()
            }
            else -> {
                // The camera idle listener is set after setupViews, with type 4 reaching the
                // onCameraIdle path.
                activity.setupViews()
                activity.state.cameraIdleListener = AddressMapCallback(activity, 4)
            }
        }

    }
}
