package app.ui2

import app.model.LoyaltyTier

/**
 * Maps the integer index to a [LoyaltyTier] and invokes the owner's badge click callback.
 * @see LoyaltyTier
 */
class LoyaltyTierCallbackLambda(
    private val owner: LevelInfoView,
    private val tierIndex: Int
) : () -> Unit {
    override fun invoke() {
        // Any index outside 0..2, negative ones included, maps to DIAMOND.
        val tier = when (tierIndex) {
            0 -> LoyaltyTier.BRONZE
            1 -> LoyaltyTier.SILVER
            2 -> LoyaltyTier.GOLD
            else -> LoyaltyTier.DIAMOND
        }
        // Does nothing while no callback is set.
        owner.badgeClickCallback?.invoke(tier)
    }
}
