/*
 * Drives one RecyclerView in one of four modes, fixed by whichever constructor was called, and
 * every override branches on that mode before doing anything else. Each mode's data sits in four
 * untyped fields, so each branch casts them back to the types its constructor stored. Holders such
 * as NameViewHolder, ListingViewHolder2 and RequestItemViewHolder receive the adapter itself and
 * read those fields back while binding. In the listing and calendar modes getItemViewType splits
 * rows further, and onCreateViewHolder uses both the mode and that per-row type to pick a layout
 * and holder, which onBindViewHolder then casts and fills. Clicks reach a listener stored by
 * setClickListener, which dispatchClick reads back together with the row's item.
 */
package app.ui.adapter

import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImage
import app.model.trimTrailingZeros
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.listing.Listing
import app.access.AccessChecker
import app.badges.FormatFloat
import app.bindings.ItemFreeSlotBinding
import app.bindings.ListingItemBinding
import app.bindings.TextItemBinding
import ui.calendar.ProfessionalItemViewHolder
import ui.calendar.RequestItemViewHolder
import compat.ColorUtils
import app.data.TextStyler
import app.extensions.bindHeaderViews
import app.dimens.hide
import app.extensions.setSafeClickListener
import app.extensions.setTextStyle
import app.dimens.show
import app.recycler.CanceledViewHolder
import app.layouts.ItemProfessionalServiceBinding
import app.listing.ui.ListingActions
import app.listing.ui.ListingViewHolder
import app.listing.ui.ListingViewHolder2
import app.model.CalendarItemType
import app.model.ImageUtils
import app.model.UserStatus
import app.municipality.NameViewHolder
import views.ViewFinder
import strings.StringUtils
import app.util.AppUtils
import app.util.StringManagerProvider
import helpers.PreferencesHelper as ViewHelper
import java.util.ArrayList
import java.util.Calendar

/**
 * Serves four list kinds, selected by [viewType]:
 *
 * 0. Settings rows — [host] is the [HostFragment], [payload] the titles,
 *    [items] the subtitles, [data] the icons
 * 1. Municipality names — [payload] is the context, [items] the names,
 *    [host] the text to style inside each name
 * 2. Listings with section headers — [payload] is the context, [items] the listings
 * 3. Calendar events — [payload] is the context, [items] the calendar, [data] the events
 */
class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction: 0 for settings, 3 for calendar, and whatever the caller passes to the
     * list constructor. Every override compares against 0, 1 and 2 explicitly, so any other value
     * falls into the calendar branches.
     */
    val viewType: Int

    val payload: Any
    val items: Any
    /**
     * host and data are vars because setClickListener writes the listener into one of them after
     * construction; which one depends on viewType.
     */
    var host: Any? = null
    var data: Any? = null

    /**
     * Settings mode. titles decides the row count, and icons is indexed by the same position when
     * binding, so it needs at least as many entries as titles.
     */
    constructor(fragment: HostFragment, titles: Array<String>, icons: Array<Drawable?>) {
        viewType = 0
        host = fragment
        payload = titles
        // Subtitles start as all null, so every row binds without a subtitle until setSubtitle
        // fills its slot.
        items = Array<String?>(titles.size) { null }
        data = icons
    }

    /**
     * List mode for names or listings; list becomes items, and its size is the row count.
     */
    constructor(viewType: Int, context: Context, list: ArrayList<*>) {
        this.viewType = viewType
        payload = context
        items = list
        // For names host starts as an empty string, which onBindViewHolder treats as nothing to
        // emphasise; for listings it stays null.
        if (viewType != 2) {
            host = ""
        }
    }

    /**
     * Calendar mode; the events list kept in data gives both the row count and each row's type.
     */
    constructor(context: Context, months: Calendar, events: java.util.ArrayList<CalendarEvent>) {
        viewType = 3
        payload = context
        items = months
        data = events
    }

    /**
     * Settings and names return the base class default of 0. Listings map header rows to 0 and all
     * others to 1; calendar rows use their event type's value, which onCreateViewHolder compares
     * with the CalendarItemType constants.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int = when (viewType) {
        2 -> if ((items as java.util.ArrayList<Listing>)[position].isHeader) 0 else 1
        3 -> (data as java.util.ArrayList<CalendarEvent>)[position].type.value
        else -> super.getItemViewType(position)
    }

    /**
     * Counts whichever collection holds one entry per row: titles for settings, items for names
     * and listings, and the event list otherwise.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> (payload as Array<*>).size
        1, 2 -> (items as java.util.ArrayList<*>).size
        else -> (data as java.util.ArrayList<*>).size
    }

    /**
     * Accepts any one-argument function. Names and listings keep it in data, every other mode in
     * host, which is where dispatchClick looks for it. Nothing is rebound by this call.
     */
    fun setClickListener(listener: Function1<*, *>) {
        when (viewType) {
            1, 2 -> data = listener
            else -> host = listener
        }
    }

    /**
     * Only valid in settings mode, where items is the subtitle array; in any other mode the cast
     * throws ClassCastException. No change is notified here, so the new text appears only when the
     * row is next bound.
     */
    @Suppress("UNCHECKED_CAST")
    fun setSubtitle(index: Int, subtitle: String) {
        (items as Array<String?>)[index] = subtitle
    }

    /**
     * Settings rows use their position as a stable id; other modes return RecyclerView.NO_ID from
     * the base class.
     */
    override fun getItemId(position: Int): Long {
        if (viewType == 0) return position.toLong()
        return super.getItemId(position)
    }

    /**
     * vt is the per-row type from getItemViewType, and it matters only for listings and calendar
     * events. Each required child view missing from a layout throws a NullPointerException naming
     * its resource id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The settings row is inflated with the fragment's context rather than the
                // parent's, so host must still hold the HostFragment when holders are created.
                val fragment = host as HostFragment
                val view = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.exo_styled_settings_list_item, parent, false)
                SettingsViewHolder(fragment, view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_municipality, parent, false)
                val root = view as ConstraintLayout
                val txtName = ViewFinder.findChildViewById<TextView>(view, R.id.txtName)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))
                val webelSeparatorView85 = ViewFinder.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView85)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webelSeparatorView85))
                // The trailing 17 and the duplicated root are passed through to ThreeViewBinding as they stand.
                NameViewHolder(this, ThreeViewBinding(root, root, txtName, webelSeparatorView85, 17))
            }
            2 -> if (vt == 1) {
                val view = ViewHelper.inflate(parent, R.layout.item_listing, parent, false)
                val clComplete = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clComplete)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clComplete))
                val clItem = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clItem)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clItem))
                val clNotComplete = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clNotComplete)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clNotComplete))
                val clStars = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clStars)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clStars))
                val constraintLayout7 = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout7)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.constraintLayout7))
                val itemLayout = view as MaterialCardView
                // This lookup, and the ones for guideline225 and imageView107, only check that the
                // views exist; their results are not passed to ListingItemBinding.
                ViewFinder.findChildViewById<Guideline>(view, R.id.guideline224)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline224))
                ViewFinder.findChildViewById<Guideline>(view, R.id.guideline225)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline225))
                val guideline71 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline71)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline71))
                val guideline72 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline72)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline72))
                ViewFinder.findChildViewById<ImageView>(view, R.id.imageView107)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView107))
                val imageView36 = ViewFinder.findChildViewById<ImageView>(view, R.id.imageView36)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView36))
                val ivBadge = ViewFinder.findChildViewById<ImageView>(view, R.id.ivBadge)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBadge))
                val ivIcon = ViewFinder.findChildViewById<ImageView>(view, R.id.ivIcon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivIcon))
                val ivWarn = ViewFinder.findChildViewById<ImageView>(view, R.id.ivWarn)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivWarn))
                val pbProgress = ViewFinder.findChildViewById<WebelProgressBar>(view, R.id.pbProgress)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbProgress))
                val textView67 = ViewFinder.findChildViewById<TextView>(view, R.id.textView67)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView67))
                val txtBadgeText = ViewFinder.findChildViewById<TextView>(view, R.id.txtBadgeText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtBadgeText))
                val txtInfo = ViewFinder.findChildViewById<TextView>(view, R.id.txtInfo)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtInfo))
                val txtName = ViewFinder.findChildViewById<TextView>(view, R.id.txtName)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))
                val txtNumRatings = ViewFinder.findChildViewById<TextView>(view, R.id.txtNumRatings)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtNumRatings))
                val txtPercentComplete = ViewFinder.findChildViewById<TextView>(view, R.id.txtPercentComplete)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtPercentComplete))
                val view19 = ViewFinder.findChildViewById<WebelSeparatorView>(view, R.id.view19)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view19))
                // The root card is passed twice: as the first argument and again in seventh place.
                ListingViewHolder2(
                    this,
                    ListingItemBinding(
                        itemLayout, clComplete, clItem, clNotComplete, clStars,
                        constraintLayout7, itemLayout, guideline71, guideline72, imageView36,
                        ivBadge, ivIcon, ivWarn, pbProgress, textView67, txtBadgeText,
                        txtInfo, txtName, txtNumRatings, txtPercentComplete, view19
                    )
                )
            } else {
                // Header rows reuse the plain text binding and show only the section title.
                ListingViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            else -> if (vt == CalendarItemType.HEADER.value) {
                // Calendar headers share the same text binding, held by CanceledViewHolder.
                CanceledViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            } else if (vt == CalendarItemType.FREE_SLOT.value) {
                // Free slots get a two-text layout; the trailing 0 is passed to
                // ItemFreeSlotBinding as it stands.
                val view = ViewHelper.inflate(parent, R.layout.item_free_slot, parent, false)
                val root = view as ConstraintLayout
                val textView39 = ViewFinder.findChildViewById<TextView>(view, R.id.textView39)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView39))
                val txtTitle = ViewFinder.findChildViewById<TextView>(view, R.id.txtTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))
                ProfessionalItemViewHolder(this, ItemFreeSlotBinding(root, textView39, txtTitle, 0))
            } else {
                // Any other calendar type, service events included, uses the professional service
                // card.
                val view = ViewHelper.inflate(parent, R.layout.item_professional_service, parent, false)
                val clHours = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clHours)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clHours))
                val clCard = view as MaterialCardView
                val ivSource = ViewFinder.findChildViewById<ImageView>(view, R.id.imageView551)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView551))
                val ivCategory = ViewFinder.findChildViewById<ImageView>(view, R.id.ivCategory)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCategory))
                val ivImage = ViewFinder.findChildViewById<ImageView>(view, R.id.ivImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage))
                val txtHours = ViewFinder.findChildViewById<TextView>(view, R.id.txtHours)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtHours))
                val txtSubtitle = ViewFinder.findChildViewById<TextView>(view, R.id.txtSubtitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtSubtitle))
                val txtTitle = ViewFinder.findChildViewById<TextView>(view, R.id.txtTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))
                val txtToBeAccepted = ViewFinder.findChildViewById<TextView>(view, R.id.txtToBeAccepted)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtToBeAccepted))
                // As with the listing binding, the card root fills two slots, and 22 is passed
                // through as it stands.
                RequestItemViewHolder(
                    this,
                    ItemProfessionalServiceBinding(
                        clCard, clHours, clCard,
                        ivSource, ivCategory, ivImage,
                        txtHours, txtSubtitle, txtTitle, txtToBeAccepted, 22
                    )
                )
            }
        }
    }

    /**
     * Casts the holder to the class that onCreateViewHolder created for the same mode and row
     * type; a mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val vh = holder as SettingsViewHolder
                // Rows without permission are collapsed to zero size rather than removed, so
                // positions still line up with titles, subtitles and icons. Both branches set
                // fresh layout params, so a recycled holder that was collapsed is restored.
                if (hasPermission(position)) {
                    vh.itemView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    vh.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                vh.titleText.text = (payload as Array<String?>)[position]
                val subtitle = (items as Array<String?>)[position]
                val txtSubtitle = vh.subtitleText
                // When a subtitle is null the view is hidden, and it is shown again when text is
                // set, so a recycled holder that was hidden does not stay hidden. The icon branch
                // below behaves the same way.
                if (subtitle == null) txtSubtitle.visibility = View.GONE else {
                    txtSubtitle.visibility = View.VISIBLE
                    txtSubtitle.setText(subtitle)
                }
                val icon = (data as Array<Drawable?>)[position]
                val imageViewSource = vh.iconView
                if (icon == null) imageViewSource.visibility = View.GONE else {
                    imageViewSource.visibility = View.VISIBLE
                    imageViewSource.setImageDrawable(icon)
                }
            }
            1 -> {
                val vh = holder as NameViewHolder
                // Binding stops here when the name list is empty.
                if (itemCount == 0) return
                val name = (items as ArrayList<String>)[position]
                // host holds the text to emphasise. An empty or null value shows the name
                // unchanged; otherwise TextStyler applies RobotoBold18Text to that text inside the
                // name and commits the result to the view.
                if (StringUtils.isEmpty(vh.adapter.host as String?)) {
                    vh.nameText.text = name
                } else {
                    val styler = TextStyler(vh.adapter.payload as Context, vh.nameText, name)
                    styler.applyStyle(R.style.RobotoBold18Text, vh.adapter.host as String?)
                    styler.commit()
                }
            }
            // getItemViewType is 1 for listing rows and 0 for headers, so every row that is not a
            // header binds the full listing card.
            2 -> if (getItemViewType(position) != 0) {
                val vh = holder as ListingViewHolder2
                val listing = (items as java.util.ArrayList<Listing>)[position]
                // An id with no matching category falls back to a new Category, so the icon load
                // and the name still receive a value.
                val category = CategorySingleton.searchCategoryFromId(listing.categoryId)
                    ?: Category()
                vh.icon.loadImageWithSize(R.drawable.ic_default_category, category.icon)
                // ListingActions handles taps on the card and receives the listing, the adapter
                // and the holder; the final 0 is passed as it stands.
                val actions = ListingActions(listing, vh.adapter, vh, 0)
                vh.clItem.setSafeClickListener(actions)
                vh.nameText.text = category.name
                // Maps the status enum by ordinal: 1 reads as visible, 2 as not visible, and 0, 3
                // and 4 as disabled.
                when (listing.status.ordinal) {
                    1 -> ViewHelper.setTextRes(R.string.visible_listing, vh.statusText)
                    2 -> ViewHelper.setTextRes(R.string.listing_not_visible, vh.statusText)
                    0, 3, 4 -> ViewHelper.setTextRes(R.string.listing_disable, vh.statusText)
                }
                // A listing with completion data switches to the progress layout with a warning
                // and hides the level card and the rating block; a listing without it does the
                // reverse. Every view is set explicitly on both paths because holders are recycled
                // between them.
                val completion = listing.completion
                if (completion != null) {
                    vh.notCompleteLayout.show()
                    vh.clItem.hide()
                    vh.warning.show()
                    vh.clComplete.hide()
                    val sm = StringManagerProvider.instance()
                    // The percentage goes into the fv slot of the percent_completed template, and
                    // the same value drives the progress bar. For example, a completion of 40
                    // becomes 40.0f for FormatFloat and 40 for setProgress.
                    val dataObj = StringManagerVariables(
                        fv = FormatFloat(completion.percent.toFloat(), null, true)
                    )
                    val template = sm.format(sm.getString(R.string.percent_completed), dataObj)
                    vh.percentCompleteText.text = template
                    vh.progressBar.setProgress(completion.percent)
                } else {
                    vh.notCompleteLayout.hide()
                    vh.clItem.show()
                    // Level ordinals 0 to 3 pick the matching label, card background and badge
                    // from the resources numbered one above the ordinal; for example, ordinal 2
                    // uses listing_level_3 and its shapes.
                    when (listing.level.range.ordinal) {
                        0 -> {
                            ViewHelper.setTextRes(R.string.listing_level_1, vh.badgeText)
                            vh.clItem.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.shape_listing_level_1))
                            vh.badge.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.ic_listing_level_1))
                        }
                        1 -> {
                            ViewHelper.setTextRes(R.string.listing_level_2, vh.badgeText)
                            vh.clItem.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.shape_listing_level_2))
                            vh.badge.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.ic_listing_level_2))
                        }
                        2 -> {
                            ViewHelper.setTextRes(R.string.listing_level_3, vh.badgeText)
                            vh.clItem.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.shape_listing_level_3))
                            vh.badge.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.ic_listing_level_3))
                        }
                        3 -> {
                            ViewHelper.setTextRes(R.string.listing_level_4, vh.badgeText)
                            vh.clItem.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.shape_listing_level_4))
                            vh.badge.setBackground(ColorUtils.getDrawable(vh.adapter.payload as Context, R.drawable.ic_listing_level_4))
                        }
                    }
                    vh.warning.hide()
                    val rating = listing.rating
                    // The rating block appears only when a rating exists. Its text is the average
                    // converted to a string and passed through trimTrailingZeros.
                    if (rating != null) {
                        vh.clComplete.show()
                        vh.ratingText.text = rating.average.toString().trimTrailingZeros()
                    } else {
                        vh.clComplete.hide()
                    }
                }
            } else {
                // Header rows title a section by status, and any status not listed falls to
                // banneds.
                val vh = holder as ListingViewHolder
                val listing = (items as java.util.ArrayList<Listing>)[position]
                val txtItem = vh.txtItem
                txtItem.setTextStyle(R.style.RobotoSemiBold18Title)
                val titleRes = when (listing.status) {
                    UserStatus.SUSPENDED -> R.string.disableds
                    UserStatus.IN_PROGRESS -> R.string.in_process
                    UserStatus.ENABLED -> R.string.publisheds
                    UserStatus.HIDDEN -> R.string.hiddens
                    else -> R.string.banneds
                }
                txtItem.setText(titleRes)
            }
            else -> when (getItemViewType(position)) {
                // The row type comes from the event at this position, and each branch casts the
                // holder that was created for that type.
                CalendarItemType.HEADER.value -> {
                    val vh = holder as CanceledViewHolder
                    // bindHeaderViews receives the holder's views plus 18, passed as it stands.
                    // The optional color is then applied as a text style before the canceled label
                    // is set.
                    vh.headerText.bindHeaderViews(vh.title, null, vh.root, vh.container, vh.subtitle, 18)
                    val color = vh.color
                    if (color != null) {
                        vh.headerText.setTextStyle(color.toInt())
                    }
                    vh.headerText.show()
                    vh.headerText.setText(R.string.canceled)
                }
                CalendarItemType.FREE_SLOT.value -> {
                    val vh = holder as ProfessionalItemViewHolder
                    val event = (data as java.util.ArrayList<CalendarEvent>)[position]
                    // Free slots show their start and end minutes as "start - end", each formatted
                    // by AppUtils.formatMinutes.
                    val startStr = AppUtils.formatMinutes(event.startMinutes)
                    val endStr = AppUtils.formatMinutes(event.endMinutes)
                    vh.timeText.show()
                    vh.timeText.setText("$startStr - $endStr")
                }
                else -> {
                    val vh = holder as RequestItemViewHolder
                    val event = (data as java.util.ArrayList<CalendarEvent>)[position]
                    // presenter is the owning adapter, and binding stops if it has no rows.
                    if (vh.presenter.itemCount == 0) return
                    val category = CategorySingleton.searchCategoryFromId(event.eventService.categoryId)
                    val event2 = event
                    val eventVm = vh.presenter
                    // The adapter's payload is the Context used below for colors and image
                    // loading.
                    val eventsRecyclerView = eventVm.payload as Context
                    val txtItem = vh.titleText
                    val view = vh.subtitleText
                    val txtState = vh.stateText
                    // Service events show the category icon and a client photo. If the category id
                    // is unknown the title comes from the event title alone.
                    if (event2.type == CalendarItemType.SERVICE) {
                        vh.categoryIcon.show()
                        // The category icon is shown for every service event but is only loaded
                        // when the category is known.
                        if (category != null) {
                            vh.categoryIcon.loadImageWithSize(R.drawable.ic_default_category, category.icon)
                        }
                        val title = if (event2.eventTitle != null) event2.eventTitle!! else category?.name
                        txtItem.text = title
                        view.text = event2.clientName.name
                        // Pending is checked before claimed, so an event flagged as both shows the
                        // to-be-accepted badge. Each badge sets its text, tint and text color
                        // together, and the final branch hides the badge so a recycled holder does
                        // not keep an old one.
                        if (event2.isServicePending) {
                            txtState.show()
                            txtState.setText(R.string.to_be_accepted)
                            txtState.setBackgroundTintList(ColorUtils.getColorStateList(eventsRecyclerView, R.color.light_client_background))
                            txtState.setTextColor(ColorUtils.getColor(eventsRecyclerView, R.color.client_100))
                        } else if (event2.isServiceClaimed) {
                            txtState.show()
                            txtState.setText(R.string.service_claimed)
                            txtState.setBackgroundTintList(ColorUtils.getColorStateList(eventsRecyclerView, R.color.warning_40))
                            txtState.setTextColor(ColorUtils.getColor(eventsRecyclerView, R.color.warning_140))
                        } else {
                            txtState.hide()
                        }
                        // The client photo falls back to the default profile image; 248 and the
                        // two nulls are passed through as they stand.
                        vh.profileImage.loadImage(eventsRecyclerView, R.drawable.ic_default_profile_image, event2.clientImage, null, null, 248)
                    } else {
                        vh.categoryIcon.hide()
                        txtState.hide()
                        // Non-service events fall back to the new_event string when they have no
                        // title.
                        txtItem.text = if (event2.eventTitle == null) {
                            StringManagerProvider.instance().getString(R.string.new_event)
                        } else {
                            event2.eventTitle
                        }
                        // An empty client name is replaced by linked_event for Google Calendar
                        // events and by event_created_by_me for any other type.
                        var subtitleStr = event2.clientName.name
                        if (StringUtils.isEmpty(subtitleStr)) {
                            subtitleStr = if (event2.type == CalendarItemType.GOOGLE_CALENDAR) {
                                StringManagerProvider.instance().getString(R.string.linked_event)
                            } else {
                                StringManagerProvider.instance().getString(R.string.event_created_by_me)
                            }
                        }
                        view.text = subtitleStr
                        val img = event2.clientImage
                        // An empty image source is replaced by the default event drawable itself,
                        // and that drawable is also the placeholder.
                        vh.profileImage.loadImage(eventsRecyclerView, R.drawable.ic_default_event, if (StringUtils.isEmpty(img)) R.drawable.ic_default_event else img, null, null, 248)
                    }
                    // Minutes 0 to 24 * 60 = 1440 span the whole day and show all_day. Any other
                    // pair, such as 0 to 1439 or 540 to 600, goes through the from_to template,
                    // with both ends converted by minutesToTime.
                    if (event2.startMinutes == 0 && event2.endMinutes == 24 * 60) {
                        ViewHelper.setTextRes(R.string.all_day, vh.hoursText)
                    } else {
                        ViewHelper.setFormattedText(
                            StringManagerProvider.instance(), R.string.from_to,
                            StringManagerVariables(
                                fromTime = AppUtils.minutesToTime(event2.startMinutes),
                                toTime = AppUtils.minutesToTime(event2.endMinutes)
                            ),
                            vh.hoursText
                        )
                    }
                }
            }
        }
    }

    /**
     * Decides whether a settings row is shown. It casts host to HostFragment, so it applies only
     * in settings mode.
     */
    fun hasPermission(position: Int): Boolean {
        val fragment = host as HostFragment
        // With no access state, every row is hidden, including rows past 1.
        val isPrimary = fragment.accessState ?: return false

        // Rows 0 and 1 are only shown when the state allows the required commands.
        return when (position) {
            // Row 1 needs both checks to pass, and && stops at the first failure; for example, a
            // state that passes 30 but not 29 hides the row.
            0 -> (isPrimary as AccessChecker).check(13)
            1 -> (fragment.accessState as AccessChecker).check(30)
                    && (fragment.accessState as AccessChecker).check(29)
            else -> true
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchClick(vm: MixedItemAdapter, holder: RecyclerView.ViewHolder) {
            // A holder that is not bound to a position, such as one being removed, is ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // The listener is read from host; a null host means no listener is set yet, and the
            // click is dropped.
            val listener = vm.host as ((Any) -> Unit)? ?: return
            // The clicked item is read from data at the same position, so data must be a list
            // parallel to the rows, as the calendar events list is.
            val item = (vm.data as java.util.ArrayList<Any>)[holder.bindingAdapterPosition]
            listener(item)
        }
    }
}
