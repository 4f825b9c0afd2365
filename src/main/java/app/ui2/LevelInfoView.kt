/*
 * Shows a user's loyalty tier as a labelled badge above a four-step progress bar. Construction
 * inflates the binding into this view, wires the four step listeners to fixed tiers and starts in
 * a loading state, with the bar hidden and a veiled placeholder shown. setData fills in the tier,
 * labels, icon and badge styling. It then lifts the veil and swaps the placeholder for the bar.
 * Clicks reach the outside only through badgeClickCallback.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AboutWebelBinding
import app.ui.helpers.BaseListActivity
import app.model.LoyaltyTier
import app.badges.ChallengeLevelResources
import app.util.StringManagerProvider.stringManager
import app.dimens.dpToPx
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.dimens.UiUtils.initVeil as startVeil
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.listingLevelProgressBar.LevelProgressBar
import es.zalvivo.webel.components.listingLevelProgressBar.LevelIndicator as LevelProgressBarItems

class LevelInfoView (context: BaseListActivity) : ConstraintLayout(context){


    /**
     * Receives the tier of whichever step or badge is clicked; while it is null, clicks are
     * ignored.
     */
    var badgeClickCallback: ((LoyaltyTier) -> Unit)? = null

    private val binding: AboutWebelBinding = AboutWebelBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        with(binding) {
            // Badges 1 to 4 map in order to BRONZE, SILVER, GOLD and DIAMOND.
            levelProgressBar.setOnLevel1ClickListener{
                badgeClickCallback?.invoke(LoyaltyTier.BRONZE)
            }

            levelProgressBar.setOnLevel2ClickListener{
                badgeClickCallback?.invoke(LoyaltyTier.SILVER)
            }

            levelProgressBar.setOnLevel3ClickListener{
                badgeClickCallback?.invoke(LoyaltyTier.GOLD)
            }

            levelProgressBar.setOnLevel4ClickListener{
                badgeClickCallback?.invoke(LoyaltyTier.DIAMOND)
            }
            hideView(levelProgressBar)
            showView(clVeilFake)
            startVeil(veilView)
            veilView.veil()

            setDefaultTouchListener(cvLevel)
        }


    }

    /**
     * Takes both the bar's current level and the indicator's completed position from level.value,
     * and resets the four labels on every call.
     */
    fun setData(level: LoyaltyTier) {
        with(binding) {
            val levelProgressBar = levelProgressBar as LevelProgressBar
            levelProgressBar.currentLevel = level.value
            (levelProgressBar.binding.indicator as LevelProgressBarItems).setCompletedPosition(level.value)

            levelProgressBar.levelLabels = arrayOf(
                    stringManager().getText((R.string.listing_level_1)),
                    stringManager().getText((R.string.listing_level_2)),
                    stringManager().getText((R.string.listing_level_3)),
                    stringManager().getText((R.string.listing_level_4)),

            )

            val levelIcon = ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelIcon(level))

            // The icon gets explicit 16 dp bounds because setCompoundDrawables draws nothing
            // without them. If no drawable is found, the previous one stays in place.
            with(txtLevel) {
                levelIcon?.let {
                    it.setBounds(0, 0, dpToPx(16), dpToPx(16))
                    setCompoundDrawables(it, null, null, null)
                }

                text = ChallengeLevelResources.getLevelName(level)
                background =
                        ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelBackground(level))
            }

           veilView.unVeil()
            showView(levelProgressBar)

            makeInvisible(clVeilFake)


                // Each call replaces the card listener, so a click reports the tier from the
                // latest setData.
                cvLevel.setOnSafeClickListener {
                badgeClickCallback?.invoke(level)
            }



        }
    }


    fun setOnBadgeClickListener(onClickCallback: (LoyaltyTier) -> Unit) {
        this.badgeClickCallback = onClickCallback
    }


}
