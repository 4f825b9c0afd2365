/*
 * No-argument action that, when invoked, builds an ActivityNavigator on the given activity and
 * calls requestOpeningIntent.
 */
package app.model2

import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import app.model.ActivityNavigator

class ShowCityInfoAction(private val activity: ZoneNotAvailableInfoActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(activity).requestOpeningIntent()
    }
}
