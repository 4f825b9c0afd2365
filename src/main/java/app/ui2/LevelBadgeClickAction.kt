/*
 * Click handler that ignores the clicked view and passes its stored tier to the badge's
 * onBadgeClick, if set, for every mode.
 */
package app.ui2

import android.view.View
import app.model.LoyaltyTier

class LevelBadgeClickAction(private val badge: LevelBadgeView, private val level: LoyaltyTier, private val mode: Int) :
        Function1<View, Unit> {

    override fun invoke(it: View) {

        when (mode) {
            0 -> {
                badge.onBadgeClick?.invoke(level)
            }
            else -> {
                badge.onBadgeClick?.invoke(level)
            }
        }
    }
}
