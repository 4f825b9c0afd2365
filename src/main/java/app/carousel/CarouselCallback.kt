/*
 * Lets one (Any) -> Unit function drive four WebelListingCarousel callbacks, chosen by kind: 0 is
 * a listing click, 1 is an action click, 2 is the primary button and any other value is the
 * secondary button.
 */
package app.carousel

import es.zalvivo.webel.components.listingCarousell.WebelListingCarousel

class CarouselCallback(
    private val carousel: WebelListingCarousel,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 need a String id; any other argument type throws
                // ClassCastException.
                val listingId = arg as String
                carousel.onListingClick?.invoke(listingId)
            }
            1 -> {
                val listingId = arg as String
                carousel.onListingActionClick?.invoke(listingId)
            }
            2 -> {
                carousel.onPrimaryButtonClick?.invoke()
            }
            else -> {
                carousel.onSecondaryButtonClick?.invoke()
            }
        }
    }
}
