/*
 * Builds the rows of one RecyclerView adapter in one of three layouts: payment cards, loyalty
 * level challenges, or profile menu entries. The constructor that was called fixes `mode` and
 * decides what `items` and `contextOrKey` hold. `getItemViewType` reads a type code from each
 * item, and `onCreateViewHolder` and `onBindViewHolder` branch first on `mode` and then on that
 * code. Every holder is given the adapter itself, so bind code and click forwarders read the
 * shared `contextOrKey`, `range` and `items` through `holder.adapter`. Several holders are built
 * by looking up each child view by id, and creation throws if a required child is absent.
 */
package app.payments.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bindings.MessagingBinding
import app.bindings.TextItemBinding
import app.bindings.TitleSubtitleBinding
import app.bindings.CalendarBinding
import app.calendarsync.ChallengeProgressViewHolder
import app.calendarsync.ItemActionForwarder
import app.calendarsync.ItemSelectForwarder
import compat.ColorUtils
import com.google.android.material.card.MaterialCardView
import com.cyvazo.android.core.api.extension.isSensitive
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetHelper
import app.bindings.ContactUsBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ProfileHeaderLayout
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.ProfileData
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.payments.Card
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.bindings.HomeDirectionBinding
import helpers.PreferencesHelper
import kotlin.Function
import app.badges.ChallengeLevelResources
import app.category.CategoryCallbacks
import app.model.LoyaltyTier
import app.model.PaymentMethod
import app.model.ProfileMenuItem
import layouts.FragmentProfileBinding
import profileclient.ChangeAppModeViewHolder
import profileclient.ProfileClickListener
import profileclient.ProfileHeaderViewHolder
import profileclient.ProfileItemViewHolder
import profileclient.TitleViewHolder
import profileclient.VersionViewHolder
import app.bindings.WebelLevelProgressBarBinding
import app.util.StringManagerProvider
import app.data.TextStyler
import views.ViewLookup
import java.util.ArrayList

/**
 * Constructed only through the three secondary constructors, so `mode` and `contextOrKey` are
 * always set once and never change afterwards. The list passed in is kept as given, and the
 * adapter only reads it.
 */
class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: payment cards, 1: level challenges, 2: profile menu
    val mode: Int
    /**
     * The element type depends on `mode`: `Card` in mode 0, `ListingLevelChallengesDetailProgress`
     * in mode 1 and `ProfileData` in mode 2. The bind and view-type code casts each element to
     * that type, so an element of another type throws `ClassCastException` when its row is shown.
     */
    val items: ArrayList<*>

    /**
     * The property's default JVM setter would be `setItemClickListener(Function1)`, the same
     * signature as the explicit `setItemClickListener` function below. Renaming the generated
     * setter keeps the two from clashing on the JVM.
     */
    @set:JvmName("setItemClickListenerValue")
    var itemClickListener: ((Any?) -> Unit)? = null
    /**
     * Set only by the mode 1 constructor, to the selected `LoyaltyTier`. Mode 1 binding casts it
     * back to `LoyaltyTier`, so it must stay a tier while challenge rows are shown.
     */
    var range: Any? = null
    var callback: Function<*>? = null
    /** Mode 2: the header image was tapped. */
    var imageListener: (() -> Unit)? = null
    /**
     * Holds the selected card id as a `String` in mode 0 and a `Context` in modes 1 and 2. Bind
     * code casts it to whichever type its mode expects.
     */
    val contextOrKey: Any?

    constructor(selectedCardId: String, items: ArrayList<*>) : super() {
        // Mode 0 keeps `selectedCardId` in `contextOrKey`. A card row shows its amount view only
        // when its id equals this key, and the GOOGLE_PAY row only when the key is exactly
        // "googlepay".
        this.mode = 0
        this.items = items
        this.contextOrKey = selectedCardId
    }

    /**
     * Mode 1 needs both the context, used for colours and styled text, and the tier whose badges
     * and colours every challenge row shows.
     */
    constructor(context: Context, range: LoyaltyTier, items: ArrayList<*>) : super() {
        this.mode = 1
        this.contextOrKey = context
        this.range = range
        this.items = items
    }

    /**
     * Mode 2 leaves `range` null, since menu rows read no tier.
     */
    constructor(context: Context, items: ArrayList<*>) : super() {
        this.mode = 2
        this.contextOrKey = context
        this.items = items
    }

    /**
     * Stores the listener in the same way in every mode.
     */
    fun setItemClickListener(listener: ((Any?) -> Unit)?) {
        when (mode) {
            0 -> itemClickListener = listener
            1 -> itemClickListener = listener
            else -> itemClickListener = listener
        }
    }

    /**
     * Every mode shows exactly one row per list element, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    /**
     * Mode 0 uses the card's `cardListStatus` code, which onCreateViewHolder compares with the
     * `PaymentMethod` codes. Mode 2 uses the `ProfileMenuItem` code. Mode 1 falls back to the base
     * implementation, which returns 0 for every row, so every challenge row gets the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> (items[position] as Card).cardListStatus.value
            2 -> (items[position] as ProfileData).profileDataType.value
            else -> super.getItemViewType(position)
        }
    }

    /**
     * For the add-card, GOOGLE_PAY, challenge and change-mode layouts, the children are looked up
     * one by one. The first lookup that comes back null stops the build, and `missingId` then
     * names that child in a `NullPointerException`. `getResourceName` turns the id into its full
     * resource name for the message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // These are the ids reported when no later step overwrites them. For example, if
                // the separator lookup in either payment layout returns null, `missingId` is still
                // `webelSeparatorView85`.
                var missingId = R.id.webelSeparatorView85
                var checkedId = R.id.textView307

                // Any card status code other than ADD_CARD and GOOGLE_PAY falls through to a
                // normal card row built by `inflateCardItem`.
                if (viewType == PaymentMethod.ADD_CARD.value) {
                    val view = PreferencesHelper.inflate(parent, R.layout.item_add_card_recycler, parent, false)
                    val root = view as ConstraintLayout
                    // The icon, title and separator must all be present. Only the root, icon,
                    // title and separator are handed to the binding, and the root is passed twice.
                    val icon = ViewLookup.findChildViewById(view, R.id.imageView147) as ImageView?
                    if (icon != null) {
                        val title = ViewLookup.findChildViewById(view, R.id.textView307) as TextView?
                        if (title != null) {
                            val separator =
                                ViewLookup.findChildViewById(view, R.id.webelSeparatorView85) as WebelSeparatorView?
                            if (separator != null) {
                                // The add-card holder is built only after all three children are
                                // found. Otherwise control falls through to the throw below.
                                return AddCardViewHolder(
                                    this,
                                    FragmentProfileBinding(root, root, icon, title, separator, 14)
                                )
                            }
                        } else {
                            missingId = R.id.textView307
                        }
                    } else {
                        missingId = R.id.imageView147
                    }
                    // Reached only when a lookup failed. The nested branches have already set
                    // `missingId` to the first missing child.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else if (viewType == PaymentMethod.GOOGLE_PAY.value) {
                    // This layout requires the same icon, title and separator ids as the add-card
                    // row, plus `txtActual`. The binding receives only the root, the title and
                    // `txtActual`.
                    val view = PreferencesHelper.inflate(parent, R.layout.item_add_google_pay_recycler, parent, false)
                    val root = view as ConstraintLayout
                    if ((ViewLookup.findChildViewById(view, R.id.imageView147) as ImageView?) != null) {
                        val title = ViewLookup.findChildViewById(view, R.id.textView307) as TextView?
                        if (title != null) {
                            // `checkedId` switches to `txtActual` before that lookup, so when
                            // `txtActual` is missing the exception names it. When the title is
                            // missing, the `else` further down copies `checkedId` while it still
                            // holds the title id.
                            checkedId = R.id.txtActual
                            val actualAmount = ViewLookup.findChildViewById(view, R.id.txtActual) as TextView?
                            if (actualAmount != null) {
                                if ((ViewLookup.findChildViewById(
                                        view,
                                        R.id.webelSeparatorView85
                                    ) as WebelSeparatorView?) != null
                                ) {
                                    // `ActualAmountViewHolder` keeps the `txtActual` view, which
                                    // `onBindViewHolder` shows or hides for this row.
                                    return ActualAmountViewHolder(
                                        this,
                                        TitleSubtitleBinding(root, title, actualAmount, 0)
                                    )
                                }
                            } else {
                                missingId = checkedId
                            }
                        } else {
                            missingId = checkedId
                        }
                    } else {
                        missingId = R.id.imageView147
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    // Card rows use a generated-style inflate helper, unlike the two special rows
                    // above, so they need no per-child checks here.
                    CardViewHolder(
                        this,
                        SevenViewBinding.inflateCardItem(LayoutInflater.from(parent.context), parent)
                    )
                }
            }

            // `viewType` is not read in this mode, because every challenge row uses
            // `item_listing_challenges`.
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_listing_challenges,
                    parent,
                    false
                )
                // Each step below moves `missingId` to the child it is about to look up. Whichever
                // lookup fails first leaves its own id for the exception at the end.
                var missingId = R.id.clProgress
                val progressLayout = ViewLookup.findChildViewById(view, R.id.clProgress) as ConstraintLayout?
                if (progressLayout != null) {
                    // The layout root is cast to `MaterialCardView`. It is passed twice to the
                    // binding, the second time as the card whose stroke and background the bind
                    // step recolours.
                    val cardView = view as MaterialCardView
                    missingId = R.id.guideline215
                    // Guidelines 215 and 216 must exist, but they are not handed to the binding.
                    if ((ViewLookup.findChildViewById(view, R.id.guideline215) as Guideline?) != null) {
                        missingId = R.id.guideline216
                        if ((ViewLookup.findChildViewById(view, R.id.guideline216) as Guideline?) != null) {
                            missingId = R.id.guideline230
                            val guidelineStart = ViewLookup.findChildViewById(view, R.id.guideline230) as Guideline?
                            if (guidelineStart != null) {
                                missingId = R.id.guideline231
                                val guidelineEnd = ViewLookup.findChildViewById(view, R.id.guideline231) as Guideline?
                                if (guidelineEnd != null) {
                                    missingId = R.id.ivBadgeEnd
                                    val badgeEndImage = ViewLookup.findChildViewById(view, R.id.ivBadgeEnd) as ImageView?
                                    if (badgeEndImage != null) {
                                        missingId = R.id.ivBadgeStart
                                        val badgeStartImage =
                                            ViewLookup.findChildViewById(view, R.id.ivBadgeStart) as ImageView?
                                        if (badgeStartImage != null) {
                                            missingId = R.id.llBadgeEnd
                                            val badgeEndLayout =
                                                ViewLookup.findChildViewById(view, R.id.llBadgeEnd) as LinearLayout?
                                            if (badgeEndLayout != null) {
                                                missingId = R.id.llBadgeStart
                                                val badgeStartLayout =
                                                    ViewLookup.findChildViewById(view, R.id.llBadgeStart) as LinearLayout?
                                                if (badgeStartLayout != null) {
                                                    missingId = R.id.progressBar
                                                    val progressBar =
                                                        ViewLookup.findChildViewById(view, R.id.progressBar) as ProgressBar?
                                                    if (progressBar != null) {
                                                        missingId = R.id.txtAchieved
                                                        val achievedText =
                                                            ViewLookup.findChildViewById(view, R.id.txtAchieved) as TextView?
                                                        if (achievedText != null) {
                                                            missingId = R.id.txtEndProgress
                                                            val endProgressText =
                                                                ViewLookup.findChildViewById(view, R.id.txtEndProgress) as TextView?
                                                            if (endProgressText != null) {
                                                                missingId = R.id.txtHowToImprove
                                                                val howToImproveText =
                                                                    ViewLookup.findChildViewById(view, R.id.txtHowToImprove) as TextView?
                                                                if (howToImproveText != null) {
                                                                    missingId = R.id.txtProgress
                                                                    val progressText =
                                                                        ViewLookup.findChildViewById(view, R.id.txtProgress) as TextView?
                                                                    if (progressText != null) {
                                                                        missingId = R.id.txtStartProgress
                                                                        val startProgressText =
                                                                            ViewLookup.findChildViewById(view, R.id.txtStartProgress) as TextView?
                                                                        if (startProgressText != null) {
                                                                            missingId = R.id.txtTitle
                                                                            val titleText =
                                                                                ViewLookup.findChildViewById(view, R.id.txtTitle) as TextView?
                                                                            if (titleText != null) {
                                                                                // All fourteen children were found, so the holder is
                                                                                // built with the binding that `onBindViewHolder`
                                                                                // reads for titles, progress, badges and colours.
                                                                                return ChallengeProgressViewHolder(
                                                                                    this,
                                                                                    MessagingBinding(
                                                                                        cardView,
                                                                                        progressLayout,
                                                                                        cardView,
                                                                                        guidelineStart,
                                                                                        guidelineEnd,
                                                                                        badgeEndImage,
                                                                                        badgeStartImage,
                                                                                        badgeEndLayout,
                                                                                        badgeStartLayout,
                                                                                        progressBar,
                                                                                        achievedText,
                                                                                        endProgressText,
                                                                                        howToImproveText,
                                                                                        progressText,
                                                                                        startProgressText,
                                                                                        titleText
                                                                                    )
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only if one of the nested lookups returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // `TITLE`, `VERSION`, `CHANGE_APP_MODE_BANNER` and `INFO_HEADER` get their own
                // holders. Every other `ProfileMenuItem` code, including `MY_BALANCE`, becomes an
                // ordinary `item_profile` row.
                when (viewType) {
                    ProfileMenuItem.TITLE.value -> {
                        TitleViewHolder(
                            HomeDirectionBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent
                            )
                        )
                    }

                    ProfileMenuItem.VERSION.value -> {
                        VersionViewHolder(
                            TextItemBinding.inflateVersion(
                                LayoutInflater.from(parent.context),
                                parent
                            )
                        )
                    }

                    // The banner is built from eight looked-up children. As in the other
                    // hand-built layouts, the first null lookup decides the id named in the
                    // exception.
                    ProfileMenuItem.CHANGE_APP_MODE_BANNER.value -> {
                        val view = PreferencesHelper.inflate(parent, R.layout.item_change_app_mode_banner, parent, false)
                        val root = view as ConstraintLayout
                        // This starts as the id of the first child looked up, so a missing
                        // `constraintLayout25` is reported without any further assignment.
                        var missingId = R.id.constraintLayout25
                        val innerLayout = ViewLookup.findChildViewById(view, R.id.constraintLayout25) as ConstraintLayout?
                        if (innerLayout != null) {
                            missingId = R.id.cvChangeAppMode
                            val card = ViewLookup.findChildViewById(view, R.id.cvChangeAppMode) as MaterialCardView?
                            if (card != null) {
                                missingId = R.id.guideline309
                                val guidelineStart = ViewLookup.findChildViewById(view, R.id.guideline309) as Guideline?
                                if (guidelineStart != null) {
                                    missingId = R.id.guideline310
                                    val guidelineEnd = ViewLookup.findChildViewById(view, R.id.guideline310) as Guideline?
                                    if (guidelineEnd != null) {
                                        missingId = R.id.imageView167
                                        val image = ViewLookup.findChildViewById(view, R.id.imageView167) as ImageView?
                                        if (image != null) {
                                            missingId = R.id.ivArrow
                                            val arrow = ViewLookup.findChildViewById(view, R.id.ivArrow) as ImageView?
                                            if (arrow != null) {
                                                missingId = R.id.ivBadge
                                                val badge = ViewLookup.findChildViewById(view, R.id.ivBadge) as ImageView?
                                                if (badge != null) {
                                                    missingId = R.id.textView241
                                                    val title = ViewLookup.findChildViewById(view, R.id.textView241) as TextView?
                                                    if (title != null) {
                                                        // The binding gets the root twice, followed by all
                                                        // eight looked-up children and a trailing constant.
                                                        return ChangeAppModeViewHolder(
                                                            this,
                                                            CalendarBinding(
                                                                root,
                                                                root,
                                                                innerLayout,
                                                                card,
                                                                guidelineStart,
                                                                guidelineEnd,
                                                                image,
                                                                arrow,
                                                                badge,
                                                                title,
                                                                21
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when one of the eight banner lookups failed.
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                        )
                    }

                    // Only the header and ordinary item rows besides the banner receive the
                    // adapter. The title and version holders are built from their bindings alone.
                    ProfileMenuItem.INFO_HEADER.value -> {
                        ProfileHeaderViewHolder(
                            this,
                            WebelLevelProgressBarBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent
                            )
                        )
                    }

                    else -> {
                        // The inflated `item_profile` view is bound without a per-child check
                        // here.
                        ProfileItemViewHolder(
                            this,
                            ContactUsBinding.bind(
                                LayoutInflater.from(parent.context).inflate(
                                    R.layout.item_profile,
                                    parent,
                                    false
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for the same type
     * code, so the two methods must keep their type-to-holder pairing in step. Holders are
     * recycled between rows, so every property that one branch sets on a view is also reset on the
     * paths that skip it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // Mode 0 recomputes the type code from the item to choose a branch, rather than
                // inspecting the holder.
                val item = getItemViewType(position)

                when {
                    item == PaymentMethod.ADD_CARD.value -> {
                        // The add-card row has no per-position data to bind. The cast only checks
                        // that the holder matches.
                        val newHolder = holder as AddCardViewHolder
                    }

                    item == PaymentMethod.GOOGLE_PAY.value -> {
                        val newHolder = holder as ActualAmountViewHolder

                        // The comparison is against the selected-card key kept at construction.
                        // The amount view is shown or hidden on every bind, so a recycled holder
                        // never keeps the state of an earlier row.
                        val showActualAmount = (newHolder.adapter.contextOrKey == "googlepay")

                        if (showActualAmount) showView(newHolder.actualAmount) else hideView(newHolder.actualAmount)
                    }

                    else -> {
                        // Any card status outside the two special codes lands here, matching the
                        // `CardViewHolder` made in onCreateViewHolder.
                        val newHolder = holder as CardViewHolder

                        val card = items[position] as Card

                        // The options icon is hidden on every card row.
                        hideView(newHolder.optionsIcon)

                        val logoIcon = card.alias.cardTypeIcon
                        newHolder.typeIcon.setBackgroundResource(logoIcon)

                        val openedEye = true

                        val cardItemView = newHolder.cardNumber

                        // This is always set to true for card rows.
                        cardItemView.isSensitive = openedEye

                        // For example, if the adapter was built with selected id "abc", only the
                        // card whose `id` is "abc" shows its amount view, and all other cards hide
                        // it.
                        val showActualAmount = card.id == newHolder.adapter.contextOrKey

                        if (showActualAmount) showView(newHolder.actualAmount) else hideView(newHolder.actualAmount)

                        // The number view shows the alias's formatted text, not a value built in
                        // this class.
                        cardItemView.text = card.alias.formatAlias
                    }
                }
            }

            // Every row of this mode is bound with the same tier, taken from `range`. The rows
            // differ only in their progress item and whether it is fulfilled.
            1 -> {
                val newHolder = holder as ChallengeProgressViewHolder
                val currentItem = items[position] as ListingLevelChallengesDetailProgress
                // The same percent drives both the bar and the label position below. A value of
                // 40, for instance, fills the bar to 40 and gives a bias of 0.4.
                var percent = currentItem.calculatePercent()

                // The title is looked up through the shared string manager using the item's
                // `challengeTitle` key.
                val titleProgressString =
                    StringManagerProvider.getInstance().getText(currentItem.challengeTitle)

                newHolder.titleText.text = titleProgressString

                newHolder.startProgressText.text = currentItem.startProgressText
                newHolder.endProgressText.text = currentItem.endProgressText

                val progressText = currentItem.progressText

                val localProgressText = newHolder.progressText
                localProgressText.text = progressText

                newHolder.progressBar.progress = percent

                // `clone` copies the current constraints of `clProgress`'s children first, so
                // `getConstraint` finds an entry for the progress label. `applyTo` then writes the
                // rest back unchanged, with only the label's horizontal bias altered.
                val set = ConstraintSetHelper()
                val clProgress = newHolder.progressLayout
                set.clone(clProgress)
                // The bias places the label along its horizontal constraints. For example, 75
                // percent gives 0.75, so the label sits three quarters of the way across and
                // follows the bar's fill.
                set.getConstraint(localProgressText.id).layout.horizontalBias = percent.toFloat() / 100
                set.applyTo(clProgress)

                // This is the first use of the tier. `range` was set by the mode 1 constructor, so
                // the cast holds for every row of this mode.
                val selectedLoyaltyTier = newHolder.adapter.range as LoyaltyTier
                val supportColorTintList =
                    ColorStateList.valueOf(ChallengeLevelResources.getColor(selectedLoyaltyTier))

                // The start badge is tinted with the selected tier's colour. The GOLD and DIAMOND
                // branches below tint it again with the colour of `nextLoyaltyTier`, which for
                // DIAMOND is GOLD.
                newHolder.badgeStartLayout.backgroundTintList = supportColorTintList

                val currentContext = newHolder.adapter.contextOrKey as Context

                // The styler takes the context, the target text view and the `how_to_improve`
                // string. The underline is registered and `apply` is then called, in that order.
                val textStyler = TextStyler(
                    currentContext,
                    newHolder.howToImproveText,
                    R.string.how_to_improve
                )

                textStyler.underline(R.string.how_to_improve)
                textStyler.apply()

                var color: Int
                val isChallengeAchieved = currentItem.fullfilled

                // Both tiers start as BRONZE so they have a value on every path. Each known tier
                // overwrites them, and the `else` branch keeps BRONZE for both click forwarders.
                var nextLoyaltyTier = LoyaltyTier.BRONZE

                var previousLoyaltyTier = LoyaltyTier.BRONZE

                val selectedLoyaltyTier2 = newHolder.adapter.range as LoyaltyTier

                val badgePreviousIcon = newHolder.badgeStartImage
                val badgeNextIcon = newHolder.badgeEndImage

                val badgePreviousLayout = newHolder.badgeStartLayout
                val badgeNextLayout = newHolder.badgeEndLayout

                // In each branch the start badge shows the icon of `nextLoyaltyTier` and the end
                // badge the icon of `previousLoyaltyTier`. `color` takes the colour of
                // `previousLoyaltyTier`, and later tints the end badge when the challenge is
                // fulfilled.
                when (selectedLoyaltyTier2) {
                    // Selecting BRONZE puts the BRONZE icon on the start badge and the SILVER icon
                    // and colour on the end badge.
                    LoyaltyTier.BRONZE -> {
                        nextLoyaltyTier = LoyaltyTier.BRONZE

                        previousLoyaltyTier = LoyaltyTier.SILVER

                        //Set badge icons
                        badgePreviousIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                nextLoyaltyTier
                            )
                        )

                        badgeNextIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                previousLoyaltyTier
                            )
                        )

                        color =
                            ChallengeLevelResources.getColor(
                                previousLoyaltyTier
                            )
                    }

                    // Selecting SILVER puts the SILVER icon on the start badge and the GOLD icon
                    // and colour on the end badge.
                    LoyaltyTier.SILVER -> {
                        nextLoyaltyTier = LoyaltyTier.SILVER

                        previousLoyaltyTier = LoyaltyTier.GOLD

                        //Set badge icons
                        badgePreviousIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                nextLoyaltyTier
                            )
                        )

                        badgeNextIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                previousLoyaltyTier
                            )
                        )

                        color =
                            ChallengeLevelResources.getColor(
                                previousLoyaltyTier
                            )
                    }

                    // Selecting GOLD puts the GOLD icon on the start badge and the DIAMOND icon
                    // and colour on the end badge.
                    LoyaltyTier.GOLD -> {
                        nextLoyaltyTier = LoyaltyTier.GOLD

                        previousLoyaltyTier = LoyaltyTier.DIAMOND

                        //Set badge icons
                        badgePreviousIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                nextLoyaltyTier
                            )
                        )

                        badgeNextIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                previousLoyaltyTier
                            )
                        )

                        // The start badge is tinted again here with the GOLD colour, which is the
                        // same colour the selected tier already gave it above.
                        badgePreviousLayout.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ChallengeLevelResources.getColor(
                                    nextLoyaltyTier
                                )
                            )
                        )

                        color =
                            ChallengeLevelResources.getColor(
                                previousLoyaltyTier
                            )
                    }

                    // Selecting DIAMOND shows GOLD on the start badge and DIAMOND on the end
                    // badge. The same two tiers therefore appear as under GOLD, but the start
                    // badge's tint changes from DIAMOND to GOLD.
                    LoyaltyTier.DIAMOND -> {
                        nextLoyaltyTier = LoyaltyTier.GOLD

                        previousLoyaltyTier = LoyaltyTier.DIAMOND

                        //Set badge icons
                        badgePreviousIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                nextLoyaltyTier
                            )
                        )

                        badgeNextIcon.setImageResource(
                            ChallengeLevelResources.getLevelIcon(
                                previousLoyaltyTier
                            )
                        )

                        badgePreviousLayout.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ChallengeLevelResources.getColor(
                                    nextLoyaltyTier
                                )
                            )
                        )

                        color =
                            ChallengeLevelResources.getColor(
                                previousLoyaltyTier
                            )
                    }

                    else -> {
                        // With no matching tier, `color` is 0. A fulfilled challenge then tints
                        // the end badge with colour value 0, and neither badge icon is changed on
                        // that bind.
                        color = 0
                    }
                }

                // Touch feedback is set on both badge containers before their click listeners are
                // installed.
                setDefaultTouchListener(badgePreviousLayout)
                setDefaultTouchListener(badgeNextLayout)

                // Tapping the start badge forwards the adapter and `nextLoyaltyTier`, the tier
                // whose icon that badge shows.
                setOnSafeClickListener(
                    badgePreviousLayout,
                    ItemSelectForwarder(
                        newHolder.adapter,
                        nextLoyaltyTier
                    )
                )

                // Tapping the end badge forwards the adapter and `previousLoyaltyTier`, the tier
                // whose icon that badge shows.
                setOnSafeClickListener(
                    badgeNextLayout,
                    ItemActionForwarder(
                        newHolder.adapter,
                        previousLoyaltyTier
                    )
                )

                val achievedText = newHolder.achievedText

                val cardView = newHolder.cardView

                // Both branches set the same six properties: label tint, card stroke, card
                // background, end-badge tint, end-icon alpha and the visibility of the achieved
                // text. A recycled row therefore always shows the state of its current item.
                if (isChallengeAchieved) {
                    val progressTintList = ColorUtils.getColorStateList(currentContext, R.color.success_120)

                    localProgressText.backgroundTintList = progressTintList

                    cardView.setStrokeColor(progressTintList)

                    cardView.setCardBackgroundColor(
                        ColorUtils.getColorStateList(
                            currentContext,
                            R.color.success_40
                        )
                    )

                    // The end badge takes the tier colour chosen in the `when` above, and its icon
                    // is drawn at full opacity.
                    badgeNextLayout.backgroundTintList = ColorStateList.valueOf(color)
                    badgeNextIcon.alpha = 1.0f

                    showView(achievedText)
                } else {
                    // Unfulfilled challenges use a warning tint on the progress label and
                    // greyscale colours for the card.
                    val progressTintList = ColorUtils.getColorStateList(currentContext, R.color.warning_140)

                    val cardStrokeTint = ColorUtils.getColorStateList(currentContext, R.color.greyscale_80)

                    localProgressText.backgroundTintList = progressTintList

                    cardView.setStrokeColor(cardStrokeTint)

                    cardView.setCardBackgroundColor(
                        ColorUtils.getColorStateList(
                            currentContext,
                            R.color.greyscale_20
                        )
                    )

                    hideView(achievedText)
                    // The colour string is parsed at each bind, and the end icon is drawn at 70
                    // percent opacity.
                    badgeNextLayout.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F1F1F1"))
                    badgeNextIcon.alpha = 0.7f
                }
            }

            else -> {
                // Menu rows, like payment rows, choose their branch from the item's type code. The
                // code is the same one onCreateViewHolder received, so each cast below matches the
                // holder made for it.
                val item = getItemViewType(position)

                when {
                    item == ProfileMenuItem.TITLE.value -> {
                        val newHolder = holder as TitleViewHolder

                        val currentItem = items[position] as ProfileData
                        // The title comes from the item's `text` key through the shared string
                        // manager.
                        val _string = StringManagerProvider.getInstance()

                        val title = _string.getText(currentItem.text)

                        newHolder.titleView.text = title
                    }

                    item == ProfileMenuItem.VERSION.value -> {
                        val newHolder = holder as VersionViewHolder

                        val _string = StringManagerProvider.getInstance()

                        // The version template is filled by `formatTemplate` with the two fixed
                        // literals below, passed as `versionName` and `versionCode`, so the
                        // displayed text does not change at runtime.
                        val versionTemplate = _string.getText(R.string.version_number)
                        val version = "2.55.10"

                        val idMini = "2055010"

                        val format =
                            _string.formatTemplate(
                                versionTemplate,
                                StringManagerVariables(
                                    versionName = version,
                                    versionCode = idMini
                                )
                            )

                        newHolder.versionView.text = format
                    }

                    item == ProfileMenuItem.CHANGE_APP_MODE_BANNER.value -> {
                        val newHolder = holder as ChangeAppModeViewHolder

                        val currentItem = items[position] as ProfileData

                        // The badge and the arrow are opposites. With `hasBadge` true the badge is
                        // visible and the arrow is gone, and with it false the reverse.
                        val singleItemVisibility = if (currentItem.hasBadge) View.VISIBLE else View.GONE

                        newHolder.badgeView.visibility = singleItemVisibility

                        val iconVisibility = if (currentItem.hasBadge) View.GONE else View.VISIBLE

                        newHolder.arrowView.visibility = iconVisibility

                        val cardView = newHolder.changeModeCard

                        // Touch feedback is attached before the click listener on the card.
                        setDefaultTouchListener(cardView)

                        // The card click hands the row's item to the adapter's item listener, as
                        // the other rows do.
                        setOnSafeClickListener(
                            cardView,
                            CategoryCallbacks(
                            7, newHolder.adapter, newHolder)
                        )
                    }

                    item == ProfileMenuItem.INFO_HEADER.value -> {
                        val newHolder = holder as ProfileHeaderViewHolder

                        val header = newHolder.headerView

                        // The name, image URLs and two verification flags are read from the
                        // current user at bind time, so the header changes only when this row is
                        // bound again.
                        val name = UserSingleton.user.name.getShortName()

                        val imageUrl = UserSingleton.user.client.imageSet.m
                        val imageUrlLarge = UserSingleton.user.client.imageSet.original

                        val webelValidated = UserSingleton.user.verification.webel
                        val mangoValidated = UserSingleton.user.verification.mangopay

                        val isMiniCash = ProfileHeaderLayout.NO_FLAGS

                        // The last argument is passed as null on every bind. The guide flag is
                        // then cleared each time.
                        header.setProfile(
                            name,
                            imageUrl,
                            imageUrlLarge,
                            webelValidated,
                            mangoValidated,
                            null
                        )

                        header.setHasGuide(false)

                        val adapter = newHolder.adapter
                        // The image and see-profile listeners differ only in the number given to
                        // `ProfileClickListener`. Both are given the adapter.
                        header.setOnImageClickListener(ProfileClickListener(adapter, 0))
                        header.setOnSeeProfileClickListener(ProfileClickListener(adapter, 1))
                    }

                    else -> {
                        val newHolder = holder as ProfileItemViewHolder

                        val currentItem = items[position] as ProfileData

                        val icon = currentItem.icon

                        // `icon` is nullable, and the `!!` throws `NullPointerException` when an
                        // ordinary menu item has no icon.
                        newHolder.iconView.setImageResource(icon!!)

                        val _string = StringManagerProvider.getInstance()

                        val title = _string.getText(currentItem.text)

                        newHolder.titleView.text = title

                        val singleItemVisibility = if (currentItem.hasBadge) View.VISIBLE else View.GONE

                        newHolder.badgeView.visibility = singleItemVisibility

                        val iconVisibility = if (currentItem.hasBadge) View.GONE else View.VISIBLE

                        val singleIcon = newHolder.arrowView

                        singleIcon.visibility = iconVisibility

                        // The arrow is tinted with `greyscale_100` using SRC_IN, so only the
                        // icon's shape keeps the tint colour.
                        singleIcon.setColorFilter(
                            ColorUtils.getColor(
                                newHolder.adapter.contextOrKey as Context,
                                R.color.greyscale_100
                            ), PorterDuff.Mode.SRC_IN
                        )

                        val colorTransparentWhite =
                            ColorUtils.getColor(
                                newHolder.adapter.contextOrKey as Context,
                                R.color.white
                            )

                        val separatorView = newHolder.divider

                        // Setting the background to null right after the colour leaves the divider
                        // with no background on every row except MY_BALANCE. It also clears the
                        // colour a recycled MY_BALANCE row may have left behind.
                        separatorView.setBackgroundColor(colorTransparentWhite)
                        separatorView.background = null

                        val infoText = currentItem.info

                        val infoTextView = newHolder.infoView

                        // A non-null `info` is shown in the info view, and a null `info` hides it.
                        // The view is therefore reset on each bind.
                        infoText?.let {
                            infoTextView.text = it
                            showView(infoTextView)
                        } ?: hideView(infoTextView)

                        val profileItemType = currentItem.profileDataType

                        // Only `MY_BALANCE` rows give the divider a colour,
                        // `light_client_background`, after it was cleared above. All other types
                        // keep it without a background.
                        when (profileItemType) {
                            ProfileMenuItem.MY_BALANCE -> {
                                separatorView.setBackgroundColor(
                                    ColorUtils.getColor(
                                        newHolder.adapter.contextOrKey as Context,
                                        R.color.light_client_background
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

}
