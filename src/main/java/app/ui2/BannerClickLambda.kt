/*
 * Routes a numbered click on a ListingBookBanner to one of its optional listeners, doing nothing
 * while that listener is unset. Several indices share a listener: 0, 4 and 8 call
 * onSeeAvailabilityListener, and 1, 2, 3, 5 and 6 call onBookListener. Any index from 11 up, or
 * below 0, reaches onAddressShowListener.
 */
package app.ui2

import es.zalvivo.webel.components.ListingBookBanner
import kotlin.jvm.internal.Lambda

class BannerClickLambda(
    val banner: ListingBookBanner,
    val index: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> banner.onSeeAvailabilityListener?.invoke()
            1 -> banner.onBookListener?.invoke()
            2 -> banner.onBookListener?.invoke()
            3 -> banner.onBookListener?.invoke()
            4 -> banner.onSeeAvailabilityListener?.invoke()
            5 -> banner.onBookListener?.invoke()
            6 -> banner.onBookListener?.invoke()
            7 -> banner.onSeeServicesListener?.invoke()
            8 -> banner.onSeeAvailabilityListener?.invoke()
            9 -> banner.onAddressClickListener?.invoke()
            10 -> banner.onAddressAddClickListener?.invoke()
            else -> banner.onAddressShowListener?.invoke()
        }
    }
}
