/*
 * Lets one callable class serve each clickable part of a profile image description by forwarding
 * to the listener its variant selects; a listener left null makes that click do nothing.
 */
package app.ui2

import es.zalvivo.webel.components.WebelProfileImageDescription

/**
 * Variant picks the callback: 0 ratings, 1 top, 2 verified, any other value level.
 */
class ProfileImageCallback(
    private val description: WebelProfileImageDescription,
    private val variant: Int
) : () -> Unit {
    override operator fun invoke() {
        when (variant) {
            0 -> description.onRatingsClickListener?.invoke()
            1 -> description.onTopClickListener?.invoke()
            2 -> description.onVerifiedClickListener?.invoke()
            else -> description.onLevelClickListener?.invoke()
        }
    }
}
