/*
 * Shows a listing's loyalty tier as a card. The card puts the tier the listing holds beside the
 * tier it can reach next, with visibility and fee figures for each, or shows a single Diamond
 * panel when the listing is already at Diamond. Construction inflates the layout, binds its
 * children by hand into a LevelUpBinding and covers the card with a veil placeholder. setData
 * later fills the views from a ListingLevel and lifts the veil. Taps on the tier cards and on the
 * bold part of the fee sentence go through onBadgeClick, which is read only when a tap happens, so
 * it may be set before or after setData.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.badges.FormatFloat
import app.bindings.LevelUpBinding
import app.data.TextStyler
import app.dimens.UiUtils
import app.dimens.hide
import app.dimens.makeInvisible
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.LoyaltyTier
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.skydoves.androidveil.VeilLayout
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import app.badges.ChallengeLevelResources
import views.ViewFinder

/**
 * The context must be a BaseListActivity. All views live in the single inflated child added during
 * init.
 */
class LevelBadgeView(context: BaseListActivity) : ConstraintLayout(context) {

    /**
     * Assigned once in init. Its views are the only handles setData uses.
     */
    private val binding: LevelUpBinding
    /**
     * Looked up at tap time by every click lambda below. While it is null, taps do nothing.
     */
    var onBadgeClick: ((LoyaltyTier) -> Unit)? = null

    init {
        // Inflating with this as parent but without attaching gives the child layout params from
        // this ConstraintLayout, and addView then attaches it. bindViews throws if any expected
        // child is missing, so a wrong layout fails here rather than later in setData.
        binding = LayoutInflater.from(getContext()).inflate(R.layout.component_listing_level_up, this, false).run {
            addView(this)
            val view = bindViews(this)
            view
        }
    }

    /**
     * Statistics are indexed by tier value minus one: a tier with value 3 reads statistics[2]. A
     * missing entry yields 0 for fees and a null entry for visibilityText. At Diamond the current
     * tier is the one whose value is one below Diamond's, falling back to BRONZE if no tier has
     * that value.
     */
    fun setData(level: ListingLevel) {
        // Diamond is the top tier: the tier below it is shown as current and Diamond as next
        val currentLevel = if (level.range == LoyaltyTier.DIAMOND) LoyaltyTier.values().associateBy { it.value }[level.range.value - 1] ?: LoyaltyTier.BRONZE else level.range
        // Outside Diamond, the next tier is the one whose value is one higher. If no tier has that
        // value, it falls back to BRONZE.
        val nextLevel = if (level.range == LoyaltyTier.DIAMOND) level.range else LoyaltyTier.values().associateBy { it.value }[level.range.value + 1] ?: LoyaltyTier.BRONZE
        // Reads the returned fee of the tier the listing actually holds (level.range), not
        // currentLevel. At Diamond this is Diamond's own entry.
        val currentFee = level.statistics.getOrNull(level.range.value - 1)?.fee?.returned ?: 0
        val currentLevelFee = level.statistics.getOrNull(currentLevel.value - 1)?.fee?.new ?: 0
        // For example, returned 10 and new 12 give 2, shown as a plus percent. Outside Diamond
        // both values come from the same tier's entry.
        val currentLevelReversedFee = currentLevelFee - currentFee

        val nextLevelFee = level.statistics.getOrNull(nextLevel.value - 1)?.fee?.new ?: 0

        // For example, a current returned fee of 10 and a next-tier new fee of 15 give 5. At
        // Diamond nextLevel is Diamond itself, so this is Diamond's new fee minus its returned
        // fee.
        val nextLevelReversedFee = nextLevelFee - currentFee

        ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelIcon(currentLevel))?.let {
            // setCompoundDrawables draws with the drawable's own bounds, so a 16dp square is set
            // first; with empty bounds the icon would not show. A null drawable leaves the text's
            // icon unchanged.
            val size = UiUtils.dpToPx(16)
            it.setBounds(0, 0, size, size)
            binding.txtLevel.setCompoundDrawables(it, null, null, null)
        }

        ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelIcon(nextLevel))?.let {
            val size = UiUtils.dpToPx(16)
            it.setBounds(0, 0, size, size)
            binding.txtNextLevel.setCompoundDrawables(it, null, null, null)
        }

        // Both strings use currentFee. The bold one must occur inside feeText, because TextStyler
        // highlights and makes tappable that exact substring.
        val feeText = StringManagerProvider.formatter.formatTemplate(
            StringManagerProvider.formatter.getText(R.string.management_fee_only_percent),
            StringManagerVariables(percent = FormatFloat(currentFee.toFloat()))
        )
        val feeBoldText = StringManagerProvider.formatter.formatTemplate(
            StringManagerProvider.formatter.getText(R.string.management_fee_only_percent_bold),
            StringManagerVariables(percent = FormatFloat(currentFee.toFloat()))
        )
        val textStyler = TextStyler(context, binding.txtManagementFee, feeText).apply {
            highlight(feeBoldText)
            // The bold part always reports DIAMOND, whatever tier the listing holds.
            clickText(feeBoldText) {
                onBadgeClick?.invoke(LoyaltyTier.DIAMOND)
            }
        }

        // At Diamond the two-badge row and the visibility/fee block are hidden and the Diamond
        // panel and its texts are shown instead.
        if (level.range == LoyaltyTier.DIAMOND) {
            binding.clLevelBadges.makeInvisible()
            binding.clVisibilityFee.hide()
            binding.clDiamond.show()
            binding.txtDiamondFee.show()
            binding.txtDiamondVisibility.show()

            // Shows nextLevelReversedFee, which at Diamond comes from Diamond's own statistics
            // entry.
            binding.txtDiamondFee.text = StringManagerProvider.formatter.formatTemplate(
                StringManagerProvider.formatter.getText(R.string.plus_percent),
                StringManagerVariables(percent = FormatFloat(nextLevelReversedFee.toFloat()))
            )
            // The style span has to be set before applyStyle. White is used here to read against
            // the Diamond background set below.
            textStyler.setStyleSpan(R.style.RobotoBold14White, feeBoldText)
            textStyler.applyStyle()

            binding.clBackground.background = ColorUtils.getDrawable(context, R.drawable.ic_diamond_background)
            binding.txtVisibilityInfo.setTextColor(ColorUtils.getColor(context, R.color.white))
            binding.txtFeeInfo.setTextColor(ColorUtils.getColor(context, R.color.white))
            binding.txtManagementFee.setTextColor(ColorUtils.getColor(context, R.color.white))
            (binding.root as VeilLayout).unVeil()
            // Returning here skips the animations, badge names and card click listeners. This call
            // registers no card listeners, so only the bold fee text reports taps.
            return
        }

        // Both arrows loop forever once started. They are started only in the non-Diamond path.
        binding.lavNext.apply {
            setAnimation(R.raw.next_listing_level)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        binding.lavNext1.apply {
            setAnimation(R.raw.next_listing_level)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        // Name and background both come from ChallengeLevelResources for the same tier, so the
        // label and its colour stay matched.
        binding.txtLevel.apply {
            text = ChallengeLevelResources.getLevelName(currentLevel)
            background = ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelBackground(currentLevel))
        }

        binding.txtNextLevel.apply {
            text = ChallengeLevelResources.getLevelName(nextLevel)
            background = ColorUtils.getDrawable(context, ChallengeLevelResources.getLevelBackground(nextLevel))
        }

        // Same styling step as in the Diamond branch, with the non-Diamond style.
        textStyler.setStyleSpan(R.style.RobotoBold14Professional, feeBoldText)
        textStyler.applyStyle()

        // Both cards report nextLevel, not currentLevel, through the project's
        // setOnSafeClickListener extension.
        binding.cvLevel.setOnSafeClickListener {
            onBadgeClick?.invoke(nextLevel)
        }
        binding.cvNextLevel.setOnSafeClickListener  {
            onBadgeClick?.invoke(nextLevel)
        }
        // getOrNull passes null to visibilityText when statistics has no entry for the tier.
        binding.txtVisibility.text = ChallengeLevelResources.visibilityText(level.statistics.getOrNull(currentLevel.value - 1))
        binding.txtNextVisibility.text = ChallengeLevelResources.visibilityText(level.statistics.getOrNull(nextLevel.value - 1))
        // Outside Diamond this is the current tier's new fee minus its returned fee, because
        // currentLevel equals level.range.
        binding.txtFee.text = StringManagerProvider.formatter.formatTemplate(
            StringManagerProvider.formatter.getText(R.string.plus_percent),
            StringManagerVariables(percent = FormatFloat(currentLevelReversedFee.toFloat()))
        )
        // Uses the same currentFee base as txtFee, so both figures are differences from the fee
        // the listing holds now.
        binding.txtNextFee.text = StringManagerProvider.formatter.formatTemplate(
            StringManagerProvider.formatter.getText(R.string.plus_percent),
            StringManagerVariables(percent = FormatFloat(nextLevelReversedFee.toFloat()))
        )
        (binding.root as VeilLayout).unVeil()
    }

    /**
     * Replaces any earlier callback, exactly like assigning onBadgeClick directly. Listeners
     * already set in setData pick up the new value on their next tap.
     */
    fun setOnBadgeClickListener(onClickCallback: (LoyaltyTier) -> Unit) {
        onBadgeClick = onClickCallback
    }

    /**
     * Looks up each child by ID through ViewFinder and throws NullPointerException, naming the
     * missing resource, on the first one absent. Only the views setData needs are kept in the
     * binding.
     */
    private fun bindViews(view: View): LevelUpBinding {
        val clBackground = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clBackground) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clBackground)}")
        val clDiamond = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clDiamond) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clDiamond)}")
        val clLevelBadges = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clLevelBadges) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clLevelBadges)}")
        // Lookups whose result is dropped only assert that the layout contains these children.
        ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clParent) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clParent)}")
        val clVisibilityFee = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clVisibilityFee) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.clVisibilityFee)}")
        val cvLevel = ViewFinder.findChildViewById<CardView>(view, R.id.cvLevel) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cvLevel)}")
        val cvNextLevel = ViewFinder.findChildViewById<CardView>(view, R.id.cvNextLevel) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cvNextLevel)}")
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline249) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline249)}")
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline250) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline250)}")
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline44) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline44)}")
        ViewFinder.findChildViewById<Guideline>(view, R.id.guideline99) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline99)}")
        ViewFinder.findChildViewById<ImageView>(view, R.id.imageView15) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView15)}")
        ViewFinder.findChildViewById<ImageView>(view, R.id.imageView16) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView16)}")
        val imageView42 = ViewFinder.findChildViewById<ImageView>(view, R.id.imageView42) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView42)}")
        val lavNext = ViewFinder.findChildViewById<LottieAnimationView>(view, R.id.lavNext) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.lavNext)}")
        val lavNext1 = ViewFinder.findChildViewById<LottieAnimationView>(view, R.id.lavNext1) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.lavNext1)}")
        ViewFinder.findChildViewById<TextView>(view, R.id.txtDiamond) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtDiamond)}")
        val txtDiamondFee = ViewFinder.findChildViewById<TextView>(view, R.id.txtDiamondFee) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtDiamondFee)}")
        val txtDiamondVisibility = ViewFinder.findChildViewById<TextView>(view, R.id.txtDiamondVisibility) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtDiamondVisibility)}")
        val txtFee = ViewFinder.findChildViewById<TextView>(view, R.id.txtFee) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtFee)}")
        val txtFeeInfo = ViewFinder.findChildViewById<TextView>(view, R.id.txtFeeInfo) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtFeeInfo)}")
        val txtLevel = ViewFinder.findChildViewById<TextView>(view, R.id.txtLevel) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtLevel)}")
        ViewFinder.findChildViewById<TextView>(view, R.id.txtLevelTitle) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtLevelTitle)}")
        val txtManagementFee = ViewFinder.findChildViewById<TextView>(view, R.id.txtManagementFee) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtManagementFee)}")
        val txtNextFee = ViewFinder.findChildViewById<TextView>(view, R.id.txtNextFee) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtNextFee)}")
        val txtNextLevel = ViewFinder.findChildViewById<TextView>(view, R.id.txtNextLevel) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtNextLevel)}")
        val txtNextVisibility = ViewFinder.findChildViewById<TextView>(view, R.id.txtNextVisibility) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtNextVisibility)}")
        val txtVisibility = ViewFinder.findChildViewById<TextView>(view, R.id.txtVisibility) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtVisibility)}")
        val txtVisibilityInfo = ViewFinder.findChildViewById<TextView>(view, R.id.txtVisibilityInfo) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtVisibilityInfo)}")
        ViewFinder.findChildViewById<TextView>(view, R.id.txtVs) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtVs)}")
        // The inflated root must be a VeilLayout; any other root throws ClassCastException here,
        // and setData casts it again to unveil.
        return LevelUpBinding(view as VeilLayout,
            clBackground,
            clDiamond,
            clLevelBadges,
            clVisibilityFee,
            cvLevel,
            cvNextLevel,
            imageView42,
            lavNext,
            lavNext1,
            txtDiamondFee,
            txtDiamondVisibility,
            txtFee,
            txtFeeInfo,
            txtLevel,
            txtManagementFee,
            txtNextFee,
            txtNextLevel,
            txtNextVisibility,
            txtVisibility,
            txtVisibilityInfo,
        ).apply {
            // Touch feedback is set once here, not in setData, so repeated setData calls do not
            // stack it.
            cvLevel.setDefaultTouchListener()
            cvNextLevel.setDefaultTouchListener()
            // The veil is initialised before it is shown. The card stays veiled until setData
            // calls unVeil at the end of either branch.
            UiUtils.initVeil(root as VeilLayout)
            (root as VeilLayout).veil()
        }
    }
}
