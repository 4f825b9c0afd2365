package hb

import app.model.LoyaltyTier
import es.zalvivo.webel.R

/** The drawables of each listing level (loyalty tier): its card background and its badge. */
object ChallengeLevelResources {
    fun backgroundFor(tier: LoyaltyTier): Int = when (tier) {
        LoyaltyTier.BRONZE -> R.drawable.shape_listing_level_1
        LoyaltyTier.SILVER -> R.drawable.shape_listing_level_2
        LoyaltyTier.GOLD -> R.drawable.shape_listing_level_3
        LoyaltyTier.DIAMOND -> R.drawable.shape_listing_level_4
    }

    fun badgeFor(tier: LoyaltyTier): Int = when (tier) {
        LoyaltyTier.BRONZE -> R.drawable.ic_listing_level_1
        LoyaltyTier.SILVER -> R.drawable.ic_listing_level_2
        LoyaltyTier.GOLD -> R.drawable.ic_listing_level_3
        LoyaltyTier.DIAMOND -> R.drawable.ic_listing_level_4
    }
}
