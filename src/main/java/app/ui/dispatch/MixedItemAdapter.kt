package app.ui.dispatch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import app.data.TextStyler
import app.municipality.NameViewHolder
import views.ViewFinder
import strings.StringUtils
import java.util.ArrayList
import java.util.Calendar
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import app.badges.FormatFloat
import app.bindings.ListingItemBinding
import app.bindings.TextItemBinding
import app.dimens.hide
import app.dimens.setOnSafeClickListener
import app.dimens.setTextStyle
import app.dimens.show
import app.listing.ui.ListingActions
import app.listing.ui.ListingViewHolder
import app.listing.ui.ListingViewHolder2
import app.model.ImageUtils.loadImageWithSize
import app.model.UserStatus
import app.model.trimTrailingZeros
import app.util.StringManagerProvider
import com.google.android.material.card.MaterialCardView
import compat.ColorUtils
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.listing.Listing
import helpers.PreferencesHelper as ViewHelper

/**
 * The app's own kind of app.ui.adapter.MixedItemAdapter that callers build, which stays out of the
 * build (its kind 0 is ExoPlayer's player-settings list, reading the player view's internals):
 * the professional's listings with their section headers (kind 2, [items] the listings), the
 * municipality names (kind 1), [payload] the context,
 * [items] the names, [host] the text to style inside each name. The professional's calendar rows
 * (kind 3) are CalendarEventsAdapter's; their holders click through dispatchClick.
 */
open class MixedItemAdapter(val viewType: Int, context: Context, list: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val payload: Any = context
    val items: Any = list

    // Names bind as plain text until host is set to a search term.
    var host: Any? = ""
    var data: Any? = null

    /** The listener set with setClickListener; the name rows call it with the clicked name. */
    val onItemClick: Any? get() = data

    /**
     * The calendar kind (3, built as CalendarEventsAdapter): the week shown; the adapter keeps this
     * instance and changes its time.
     */
    var calendar: Calendar = Calendar.getInstance()

    /** Set by the listings screen for a listing's visibility change, called with its listing id. */
    var changeVisibilityActivity: ((String) -> Unit)? = null

    override fun getItemCount(): Int = (items as ArrayList<*>).size

    fun setClickListener(listener: Function1<*, *>) {
        if (viewType == 3) host = listener else data = listener
    }

    /** Calendar rows are typed by their event's CalendarItemType value. */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int =
        if (viewType == 3) (items as ArrayList<CalendarEvent>)[position].type.value
        // Kind 2 reports view type 0 for section headers and 1 for listings.
        else if (viewType == 2) (if ((items as ArrayList<Listing>)[position].isHeader) 0 else 1)
        else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        if (viewType == 2) return if (vt == 1) {
            val view = ViewHelper.inflate(parent, R.layout.item_listing, parent, false)
            // The row must hold every view of its binding; itemLayout fills both the root and the card slot.
            val ids = intArrayOf(R.id.clComplete, R.id.clItem, R.id.clNotComplete, R.id.clStars, R.id.constraintLayout7,
                R.id.guideline224, R.id.guideline225, R.id.guideline71, R.id.guideline72, R.id.imageView107, R.id.imageView36,
                R.id.ivBadge, R.id.ivIcon, R.id.ivWarn, R.id.pbProgress, R.id.textView67, R.id.txtBadgeText, R.id.txtInfo,
                R.id.txtName, R.id.txtNumRatings, R.id.txtPercentComplete, R.id.view19)
            val views = ids.map { id -> ViewFinder.findChildViewById<android.view.View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id)) }
            val itemLayout = view as MaterialCardView
            ListingViewHolder2(this, ListingItemBinding(itemLayout, *views.toTypedArray(), itemLayout))
        } else {
            ListingViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_municipality, parent, false)
        val root = view as ConstraintLayout
        val txtName = ViewFinder.findChildViewById<TextView>(view, R.id.txtName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))
        val webelSeparatorView85 = ViewFinder.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView85)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webelSeparatorView85))
        // The trailing 17 and the duplicated root are passed through to ThreeViewBinding as they stand.
        return NameViewHolder(this, ThreeViewBinding(root, root, txtName, webelSeparatorView85, 17))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (viewType == 2) return bindListing(holder, position)
        val vh = holder as NameViewHolder
        // A guard against binding while the list is empty.
        if (itemCount == 0) return
        val name = (items as ArrayList<String>)[position]
        // With no search text (null or empty) the name is shown plainly. Otherwise TextStyler
        // applies the bold style to the host text inside the name and then commits the result.
        if (StringUtils.isEmpty(vh.adapter.host as String?)) {
            vh.txtName.text = name
        } else {
            val styler = TextStyler(vh.adapter.payload as Context, vh.txtName, name)
            styler.applyStyle(R.style.RobotoBold18Text, vh.adapter.host as String?)
            styler.commit()
        }
    }

    /** Kind 2: a listing row, or the header of its status group. */
    @Suppress("UNCHECKED_CAST")
    private fun bindListing(holder: RecyclerView.ViewHolder, position: Int) {
        val listing = (items as ArrayList<Listing>)[position]
        if (getItemViewType(position) == 0) {
            val txtItem = (holder as ListingViewHolder).titleView
            txtItem.setTextStyle(R.style.RobotoSemiBold18Title)
            // Section headers are titled by the status group they open; any other status is banned.
            txtItem.setText(when (listing.status) {
                UserStatus.SUSPENDED -> R.string.disableds
                UserStatus.IN_PROGRESS -> R.string.in_process
                UserStatus.ENABLED -> R.string.publisheds
                UserStatus.HIDDEN -> R.string.hiddens
                else -> R.string.banneds
            })
            return
        }
        val vh = holder as ListingViewHolder2
        // An unknown category falls back to an empty Category (the default icon and name).
        val category = CategorySingleton.searchCategoryFromId(listing.categoryId) ?: Category()
        vh.icon.loadImageWithSize(R.drawable.ic_default_category, category.icon)
        vh.clItem.setOnSafeClickListener(ListingActions(listing, vh.adapter, vh, 0))
        vh.nameText.text = category.name
        when (listing.status.ordinal) {
            1 -> ViewHelper.setTextRes(R.string.visible_listing, vh.statusText)
            2 -> ViewHelper.setTextRes(R.string.listing_not_visible, vh.statusText)
            0, 3, 4 -> ViewHelper.setTextRes(R.string.listing_disable, vh.statusText)
        }
        val completion = listing.completion
        // An unfinished listing shows only its progress and warning.
        if (completion != null) {
            vh.notCompleteLayout.show()
            vh.clItem.hide()
            vh.warning.show()
            vh.clComplete.hide()
            val sm = StringManagerProvider.instance()
            val dataObj = StringManagerVariables(fv = FormatFloat(completion.percent.toFloat(), null, true))
            vh.percentCompleteText.text = sm.format(sm.getString(R.string.percent_completed), dataObj)
            vh.progressBar.setProgress(completion.percent)
        } else {
            vh.notCompleteLayout.hide()
            vh.clItem.show()
            // Each of the four level ranges has its label, card background and badge.
            val level = when (listing.level.range.ordinal) {
                0 -> Triple(R.string.listing_level_1, R.drawable.shape_listing_level_1, R.drawable.ic_listing_level_1)
                1 -> Triple(R.string.listing_level_2, R.drawable.shape_listing_level_2, R.drawable.ic_listing_level_2)
                2 -> Triple(R.string.listing_level_3, R.drawable.shape_listing_level_3, R.drawable.ic_listing_level_3)
                3 -> Triple(R.string.listing_level_4, R.drawable.shape_listing_level_4, R.drawable.ic_listing_level_4)
                else -> null
            }
            level?.let { (text, background, badge) ->
                ViewHelper.setTextRes(text, vh.badgeText)
                vh.clItem.setBackground(ColorUtils.getDrawable(payload as Context, background))
                vh.badge.setBackground(ColorUtils.getDrawable(payload as Context, badge))
            }
            vh.warning.hide()
            val rating = listing.rating
            if (rating != null) {
                vh.clComplete.show()
                vh.ratingText.text = rating.average.toString().trimTrailingZeros()
            } else {
                vh.clComplete.hide()
            }
        }
    }

    /**
     * dispatchClick reads the listener from host and the item from data (the calendar adapter's
     * slots).
     */
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchClick(vm: MixedItemAdapter, holder: RecyclerView.ViewHolder) {
            // A holder being removed or not yet laid out reports NO_POSITION (-1); indexing data
            // with it would throw, so the click is dropped.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // A null host, meaning no listener was registered, makes the click a no-op rather than
            // an error.
            val listener = vm.host as ((Any) -> Unit)? ?: return
            val item = (vm.data as java.util.ArrayList<Any>)[holder.bindingAdapterPosition]
            listener(item)
        }
    }
}
