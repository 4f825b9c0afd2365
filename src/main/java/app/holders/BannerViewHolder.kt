package app.holders

import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity

/**
 * Posted by the address search screen: [show] true makes the current-location button usable
 * again once a location request ended, false holds it while one is under way. [index] is the
 * screen's action number (5).
 */
class BannerViewHolder(
    private val activity: SearchAddressActivity,
    private val show: Boolean,
    private val index: Int,
) : Runnable {
    override fun run() {
        activity.binding.wbtnCurrentLocation.setEnable(show)
    }
}
