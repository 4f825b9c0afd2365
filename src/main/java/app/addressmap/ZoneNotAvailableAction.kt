/*
 * A no-argument action that launches ZoneNotAvailableInfoActivity from the address map screen
 * through a new ActivityNavigator.
 */
package app.addressmap

import android.content.Intent
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import app.model.ActivityNavigator

internal class ZoneNotAvailableAction(private val activity: AddressMapActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity)
            .launch(Intent(activity, ZoneNotAvailableInfoActivity::class.java))
    }
}
