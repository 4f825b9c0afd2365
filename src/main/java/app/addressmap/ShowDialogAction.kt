/*
 * A no-argument action that calls requestOpeningIntent on a new ActivityNavigator for the address
 * map screen.
 */
package app.addressmap

import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import app.model.ActivityNavigator

internal class ShowDialogAction(
    private val activity: AddressMapActivity
) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).requestOpeningIntent()
    }
}
