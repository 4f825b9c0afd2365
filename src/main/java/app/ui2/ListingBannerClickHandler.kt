/*
 * Maps a banner click to a listener by index: 1 and 2 fire the see-services listener, while 0 and
 * every other index fire the open-schedule listener.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.ListingBookBanner

private class ListingBannerClickHandler(
    private val banner: ListingBookBanner,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> banner.onOpenScheduleListener?.invoke()
            1 -> banner.onSeeServicesListener?.invoke()
            2 -> banner.onSeeServicesListener?.invoke()
            else -> banner.onOpenScheduleListener?.invoke()
        }
    }
}
