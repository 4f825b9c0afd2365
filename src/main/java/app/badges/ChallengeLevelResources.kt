package app.badges

import androidx.core.content.ContextCompat
import app.model.LoyaltyTier
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatistic

/** The icon, name and badge background of each listing level. */
object ChallengeLevelResources {
    @JvmStatic
    fun getLevelIcon(level: LoyaltyTier): Int = when (level) {
        LoyaltyTier.BRONZE -> R.drawable.ic_listing_level_1
        LoyaltyTier.SILVER -> R.drawable.ic_listing_level_2
        LoyaltyTier.GOLD -> R.drawable.ic_listing_level_3
        LoyaltyTier.DIAMOND -> R.drawable.ic_listing_level_4
    }

    @JvmStatic
    fun getLevelName(level: LoyaltyTier): String = StringManagerProvider.instance().getText(
        when (level) {
            LoyaltyTier.BRONZE -> R.string.listing_level_1
            LoyaltyTier.SILVER -> R.string.listing_level_2
            LoyaltyTier.GOLD -> R.string.listing_level_3
            LoyaltyTier.DIAMOND -> R.string.listing_level_4
        },
    )

    @JvmStatic
    fun getLevelBackground(level: LoyaltyTier): Int = when (level) {
        LoyaltyTier.BRONZE -> R.drawable.shape_listing_level_1
        LoyaltyTier.SILVER -> R.drawable.shape_listing_level_2
        LoyaltyTier.GOLD -> R.drawable.shape_listing_level_3
        LoyaltyTier.DIAMOND -> R.drawable.shape_listing_level_4
    }

    /**
     * The visibility gain of a level, from its statistics: "+N%" with N its visibility percent
     * (0 when the level has no statistics).
     */
    @JvmStatic
    fun visibilityText(statistic: ListingLevelStatistic?): String {
        val formatter = StringManagerProvider.instance()
        return formatter.formatTemplate(
            formatter.getText(R.string.plus_percent),
            StringManagerVariables(percent = FormatFloat((statistic?.visibility?.percent ?: 0).toFloat())),
        )
    }

    /** The level's colour (as a colour int, not a resource id), the one its screens tint with. */
    @JvmStatic
    fun getColor(level: LoyaltyTier): Int = ContextCompat.getColor(
        StringManagerProvider.instance.context!!,
        when (level) {
            LoyaltyTier.BRONZE -> R.color.bronze_status_bar_color
            LoyaltyTier.SILVER -> R.color.silver_status_bar_color
            LoyaltyTier.GOLD -> R.color.gold_status_bar_color
            LoyaltyTier.DIAMOND -> R.color.diamond_status_bar_color
        },
    )
}
