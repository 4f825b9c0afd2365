/*
 * onCreateView inflates modal_listing_level, checks that the expected child views exist and builds
 * a BoostProfileReminderBinding. onViewCreated tints the status bar for the tier and fills the
 * icon, texts and button actions. Three when blocks, each covering all four tiers, choose the
 * status bar colour, the icon and the fee word. Both buttons report "closeDialog" before closing,
 * and dismiss resets the status bar to white first, so the tier colour lasts only while the dialog
 * is shown.
 */
package ui.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import app.badges.FormatFloat
import app.bindings.BoostProfileReminderBinding
import compat.ColorUtils
import app.dimens.applyTransparentStatusBar
import app.dimens.setOnSafeClickListener
import app.badges.ChallengeLevelResources
import app.model.LoyaltyTier
import app.ui.dialogs.BaseFullscreenDialog
import app.util.StringManagerProvider
import views.ViewFinder
import helpers.PreferencesHelper
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/**
 * Explains one loyalty tier: its icon, title, fee level, share of searches and status bar colour.
 * rangeMax and rangeMin give the shown percentage as their difference. The four values are kept in
 * its arguments, so the dialog the framework recreates through the no-argument constructor has
 * them too.
 */
class LevelInfoDialog() : BaseFullscreenDialog() {
    constructor(range: LoyaltyTier, searchPercent: Int, rangeMax: Int, rangeMin: Int) : this() {
        // The LoyaltyTier enum is stored as a Serializable, and the range getter casts it back.
        arguments = bundleOf("range" to range, "searchPercent" to searchPercent, "rangeMax" to rangeMax, "rangeMin" to rangeMin)
    }

    /**
     * getSerializable gives null when the key is missing, and the non-null cast then throws.
     */
    val range: LoyaltyTier get() = requireArguments().getSerializable("range") as LoyaltyTier
    /**
     * Like rangeMax and rangeMin below, a missing key reads as 0.
     */
    val searchPercent: Int get() = requireArguments().getInt("searchPercent")
    val rangeMax: Int get() = requireArguments().getInt("rangeMax")
    val rangeMin: Int get() = requireArguments().getInt("rangeMin")

    var binding: BoostProfileReminderBinding? = null

    /**
     * Restores a white status bar before closing, undoing the tier colour set in onViewCreated.
     */
    override fun dismiss() {
        val activity = context ?: return
        val window = dialog?.window ?: return
        applyTransparentStatusBar(activity, window, R.color.white)
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.modal_listing_level, container, false)

        // A missing child view fails with its resource name
        fun <T : View> find(id: Int): T =
            ViewFinder.findChild(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These five lookups only check that the views exist. A missing one throws here with its
        // resource name, and the results are not stored in the binding.
        find<Guideline>(R.id.guideline203)
        find<Guideline>(R.id.guideline208)
        find<Guideline>(R.id.guideline226)
        find<Guideline>(R.id.guideline227)
        find<ImageView>(R.id.imageView17)
        val imageView18 = find<ImageView>(R.id.imageView18)
        val ivBadge = find<ImageView>(R.id.ivBadge)
        val textView185 = find<TextView>(R.id.textView185)
        val textView248 = find<TextView>(R.id.textView248)
        val textView250 = find<TextView>(R.id.textView250)
        val textView252 = find<TextView>(R.id.textView252)
        val txtAppearSearches = find<TextView>(R.id.txtAppearSearches)
        val txtFee = find<TextView>(R.id.txtFee)
        val txtLevelTitle = find<TextView>(R.id.txtLevelTitle)
        val txtNewClientPercent = find<TextView>(R.id.txtNewClientPercent)
        val txtVisibility = find<TextView>(R.id.txtVisibility)
        val wbtnClose = find<WebelCloseButton>(R.id.wbtnClose)
        val wlbUnderstood = find<WebelLowerBar>(R.id.wlbUnderstood)
        // The root cast comes after the lookups, so a missing child is reported before a wrong
        // root type.
        val layout = view as ConstraintLayout
        binding = BoostProfileReminderBinding(
            layout, imageView18, ivBadge, textView185, textView248, textView250, textView252,
            txtAppearSearches, txtFee, txtLevelTitle, txtNewClientPercent, txtVisibility,
            wbtnClose, wlbUnderstood
        )
        // binding was just assigned, so the empty View only satisfies the nullable type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no context or window, nothing is coloured or wired, and the views keep the layout's
        // defaults.
        val activity = context ?: return
        val window = dialog?.window ?: return

        // The when is an expression over the enum, so it must cover every tier. A new LoyaltyTier
        // value fails to compile here, and in the icon and fee blocks, until it gets a value.
        val statusBarColor = when (range) {
            LoyaltyTier.BRONZE -> R.color.bronze_status_bar_color
            LoyaltyTier.SILVER -> R.color.silver_status_bar_color
            LoyaltyTier.GOLD -> R.color.gold_status_bar_color
            LoyaltyTier.DIAMOND -> R.color.diamond_status_bar_color
        }

        // dismiss later overrides this colour with white.
        applyTransparentStatusBar(activity, window, statusBarColor)

        binding?.let {
            context?.let { ctx ->
                it.imageView18.setImageDrawable(
                    ColorUtils.getDrawable(
                        ctx,
                        when (range) {
                            LoyaltyTier.BRONZE -> R.drawable.ic_modal_level_1
                            LoyaltyTier.SILVER -> R.drawable.ic_modal_level_2
                            LoyaltyTier.GOLD -> R.drawable.ic_modal_level_3
                            LoyaltyTier.DIAMOND -> R.drawable.ic_modal_level_4
                        }
                    )
                )
                // The listener hears "closeDialog" before dismiss resets the status bar.
                it.wbtnClose.setOnSafeClickListener {
                    listener?.onResult(null, "closeDialog")
                    dismiss()
                }
                it.wlbUnderstood.setOnSafeButtonClickListener {
                    listener?.onResult(null, "closeDialog")
                    dismiss()
                }
                val stringManager = StringManagerProvider.getStringManager()
                // searchPercent is converted to a float and wrapped in FormatFloat before being
                // filled into the percent_of_searches template. For example, 35 goes in as 35.0f.
                it.txtAppearSearches.text = stringManager.formatTemplate(
                    stringManager.getText(R.string.percent_of_searches),
                    StringManagerVariables(percentage = FormatFloat(searchPercent.toFloat()))
                )
                // Puts the tier's level name into the level_range template in textView252. The
                // same name is set alone on txtLevelTitle below.
                PreferencesHelper.setFormattedStringResource(
                    StringManagerProvider.getStringManager(),
                    R.string.level_range,
                    StringManagerVariables(ranges = ChallengeLevelResources.getLevelName(range)),
                    it.textView252
                )
                // The shown percentage is the width of the range. For example, rangeMax 60 and
                // rangeMin 20 show 40, equal bounds show 0, and a max below the min shows a
                // negative number.
                PreferencesHelper.setFormattedStringResource(
                    StringManagerProvider.getStringManager(),
                    R.string.percent,
                    StringManagerVariables(
                        percent = (rangeMax - rangeMin).toString()
                    ),
                    it.txtNewClientPercent
                )
                it.txtLevelTitle.text = ChallengeLevelResources.getLevelName(range)
                // Each tier maps to one fee word: BRONZE to medium, SILVER to low, GOLD to
                // very_low and DIAMOND to minimal.
                it.txtFee.text = when (range) {
                    LoyaltyTier.BRONZE -> StringManagerProvider.getStringManager().getText(R.string.medium)
                    LoyaltyTier.SILVER -> StringManagerProvider.getStringManager().getText(R.string.low)
                    LoyaltyTier.GOLD -> StringManagerProvider.getStringManager().getText(R.string.very_low)
                    LoyaltyTier.DIAMOND -> StringManagerProvider.getStringManager().getText(R.string.minimal)
                }
            }
        }
    }
}
