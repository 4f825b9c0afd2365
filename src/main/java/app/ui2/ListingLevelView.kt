/*
 * Shows the user's listing level as a clickable card. A placeholder veil covers the card from
 * construction until setLevel fills in the tier colours, icon, title and challenge count, then
 * reveals it.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import helpers.PreferencesHelper as TextHelper
import app.bindings.ContactUsBinding
import app.model.LoyaltyTier
import app.dimens.initVeil
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView

class ListingLevelView(
    activity: BaseListActivity
) : ConstraintLayout(
    activity
) {
    private val binding: ContactUsBinding

    var onLevelClick: (() -> Unit)? = null

    init {
        // The layout is inflated without attaching and then added explicitly, so its root becomes
        // this layout's child.
        binding = ContactUsBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        addView(binding.root)

        // The lambda reads onLevelClick at click time, so a callback assigned later still takes
        // effect; while it is null, clicks do nothing.
        binding.cvLevel.setOnSafeClickListener {
            onLevelClick?.invoke()
        }

        binding.cvLevel.setDefaultTouchListener()

        binding.veilView.initVeil()
        // The enter arrow stays hidden while the veil is up and is shown only once a level is
        // bound.
        binding.ivEnter.hideView()

        // Show the placeholder until a level is set
        binding.veilView.veil()
    }

    /**
     * Can be called again for a new level, because each call sets the visibility, drawables and
     * texts anew, leaving nothing from the previous level.
     */
    fun setLevel(
        level: ListingLevel
    ) {
        // The counter shows only while challenges remain, e.g. 2 of 5; at 5 of 5 it is GONE and
        // takes no space.
        binding.txtChallenges.visibility = if (level.challenges.completed != level.challenges.total)
            VISIBLE
        else
            GONE

        // Any tier other than SILVER, GOLD or DIAMOND falls to the level-1 assets.
        val (
            drawableBackground,
            drawableIcon,
            stringTitle
        ) = when (level.range) {
            LoyaltyTier.SILVER -> Triple(
                R.drawable.shape_listing_level_2,
                R.drawable.ic_listing_level_2,
                R.string.listing_level_2
            )
            LoyaltyTier.GOLD -> Triple(
                R.drawable.shape_listing_level_3,
                R.drawable.ic_listing_level_3,
                R.string.listing_level_3
            )
            LoyaltyTier.DIAMOND -> Triple(
                R.drawable.shape_listing_level_4,
                R.drawable.ic_listing_level_4,
                R.string.listing_level_4
            )
            else -> Triple(
                R.drawable.shape_listing_level_1,
                R.drawable.ic_listing_level_1,
                R.string.listing_level_1
            )
        }

        // The icon drawable is set as the image view's background, not its image source.
        binding.ivLevel.background = ContextCompat.getDrawable(context, drawableIcon)
        TextHelper.setLocalizedText(stringTitle, binding.txtLevel)
        binding.clLevel.background = ContextCompat.getDrawable(context, drawableBackground)

        val stringManager = StringManagerProvider.getStringManager()
        // The template's count_1 and count_2 receive the completed and total counts, so 2 of 5
        // fills them with "2" and "5".
        binding.txtChallenges.text = stringManager.formatTemplate(
            stringManager.getText(R.string.level_challenges),
            StringManagerVariables(
                count_1 = level.challenges.completed.toString(),
                count_2 = level.challenges.total.toString()
            )
        )

        binding.ivEnter.showView()

        // Unveiling comes last, so the first bound level appears with every field already set.
        binding.veilView.unVeil()
    }

    fun setOnLevelClickListener(
        onClickCallback: () -> Unit
    ) {
        onLevelClick = onClickCallback
    }
}
