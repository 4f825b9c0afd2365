/*
 * Handles item clicks from a listing-level view, with the constructor index deciding how the
 * clicked item is read. Index 0 passes it on as challenge progress to the detail listener; any
 * other index treats it as a loyalty tier and opens an info dialog.
 */
package app.ui2

import app.model.LoyaltyTier
import app.model.getFragmentManager
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import ui.listing.LevelInfoDialog

class ListingLevelInfoListener(
    private val view: ListingLevelView2,
    private val index: Int
) : (Any) -> Unit {
    override operator fun invoke(any: Any) {
        if (index == 0) {
            val challenge = any as ListingLevelChallengesDetailProgress
            view.onDetailClickListener?.invoke(challenge)

            return
        }

        val level = any as LoyaltyTier

        // Tier values count from 1 against the statistics list, so a tier with value 2 reads entry
        // 1. A missing entry or fragment manager shows nothing.
        val statistic = view.listingLevel.statistics.getOrNull(level.value - 1)

        statistic?.let { levelStatistic ->
            view.context.getFragmentManager()?.let { fragmentManager ->
                LevelInfoDialog(
                    level,
                    levelStatistic.visibility.percent,
                    levelStatistic.fee.new,
                    levelStatistic.fee.returned
                ).show(fragmentManager, "listingLevelInfoModalDialog")
            }
        }
    }
}
