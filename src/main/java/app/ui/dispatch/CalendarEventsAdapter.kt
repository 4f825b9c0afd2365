/*
 * Shows a CalendarEvent list as three row forms picked by view type: a header reading "canceled",
 * a free slot showing its hours, and an event card. The constructor passes kind 3, the context and
 * the events to MixedItemAdapter, and init then sets calendar, clears host and points data at the
 * same events list. onCreateViewHolder and onBindViewHolder only forward to two private helpers.
 * Binding reads each row's event by position from items and its Context from payload. Service
 * events and other events fill the same card differently.
 */
package app.ui.dispatch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CalendarBinding
import app.bindings.TextItemBinding
import app.bindings.TitleSubtitleBinding
import app.dimens.hide
import app.dimens.show
import app.model.CalendarItemType
import app.model.ImageUtils.loadImageWithSize
import app.recycler.CanceledViewHolder
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.android.material.card.MaterialCardView
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import helpers.PreferencesHelper as ViewHelper
import strings.StringUtils
import ui.calendar.ProfessionalItemViewHolder
import ui.calendar.RequestItemViewHolder
import views.ViewFinder
import java.util.ArrayList
import java.util.Calendar

/**
 * MixedItemAdapter's calendar kind (3): the professional's rows of the week in [calendar].
 * [items] and [data] are the events, [host] the click listener that dispatchClick calls with the
 * tapped event.
 */
class CalendarEventsAdapter(context: Context, calendar: Calendar, events: ArrayList<CalendarEvent>) :
    MixedItemAdapter(3, context, events) {

    init {
        // These assignments run after MixedItemAdapter's constructor has finished, and data
        // becomes the very list instance passed in as events.
        this.calendar = calendar
        host = null
        data = events
    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder =
        createCalendarHolder(parent, vt)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindCalendarHolder(holder, position)

    /** A header row, a free slot (its hours as the title) or an event card. */
    private fun createCalendarHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (vt) {
            // Header rows get no data of their own at creation; binding later gives every header
            // the same "canceled" string.
            CalendarItemType.HEADER.value -> CanceledViewHolder(TextItemBinding.inflate(inflater, parent))
            CalendarItemType.FREE_SLOT.value -> {
                // The free-slot binding is built by hand. Each child is looked up by id, and a
                // missing one throws a NullPointerException naming the resource, so a layout that
                // drops textView39 or txtTitle fails here when the holder is created.
                val view = inflater.inflate(R.layout.item_free_slot, parent, false)
                val textView39 = ViewFinder.findChildViewById<TextView>(view, R.id.textView39)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView39))
                val txtTitle = ViewFinder.findChildViewById<TextView>(view, R.id.txtTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))
                ProfessionalItemViewHolder(this, TitleSubtitleBinding(view as ConstraintLayout, textView39, txtTitle))
            }
            else -> {
                // Every view type other than header and free slot gets the event card. The root of
                // item_professional_service must be a MaterialCardView, or this cast throws.
                val view = inflater.inflate(R.layout.item_professional_service, parent, false) as MaterialCardView
                RequestItemViewHolder(this, CalendarBinding(view))
            }
        }
    }

    /**
     * Calendar rows: a header reads "canceled"; a free slot shows its hours; an event shows its
     * title, client and hours, with the category icon and state chip for services.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindCalendarHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes items holds only CalendarEvent. Position indexes it directly, so header
        // and free-slot rows also need an entry at their position, even though headers ignore it.
        val event = (items as ArrayList<CalendarEvent>)[position]
        // payload must hold a Context at bind time, or this cast throws.
        val context = payload as Context
        when (holder) {
            is CanceledViewHolder -> holder.bindTitle(context.getString(R.string.canceled))
            is ProfessionalItemViewHolder -> {
                // show runs on every bind, so the title is visible whatever state the view was
                // left in.
                holder.titleView.show()
                // The title is the start and end minutes, each formatted as hours and minutes,
                // joined by " - ".
                holder.titleView.text = "${AppUtils.formatDurationHHMM(event.startMinutes)} - ${AppUtils.formatDurationHHMM(event.endMinutes)}"
            }
            is RequestItemViewHolder -> {
                val category = CategorySingleton.searchCategoryFromId(event.eventService.categoryId)
                if (event.type == CalendarItemType.SERVICE) {
                    holder.category.show()
                    // An unknown category leaves the icon as a recycled card had it.
                    if (category != null) {
                        holder.category.loadImageWithSize(R.drawable.ic_default_category, category.icon)
                    }
                    // A null eventTitleText falls back to the category name, and to null when the
                    // category is also unknown.
                    holder.title.text = event.eventTitleText ?: category?.name
                    holder.subtitle.text = event.clientName.name
                    // Pending wins over claimed; with neither the state chip is hidden.
                    if (event.isServicePending) {
                        holder.toBeAccepted.show()
                        holder.toBeAccepted.setText(R.string.to_be_accepted)
                        holder.toBeAccepted.backgroundTintList = ColorUtils.getColorStateList(context, R.color.light_client_background)
                        holder.toBeAccepted.setTextColor(ColorUtils.getColor(context, R.color.client_100))
                    } else if (event.isServiceClaimed) {
                        holder.toBeAccepted.show()
                        holder.toBeAccepted.setText(R.string.service_claimed)
                        holder.toBeAccepted.backgroundTintList = ColorUtils.getColorStateList(context, R.color.warning_40)
                        holder.toBeAccepted.setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                    } else {
                        holder.toBeAccepted.hide()
                    }
                    // The client photo loads with the default profile drawable as its placeholder.
                    holder.image.loadImageWithSize(R.drawable.ic_default_profile_image, event.clientImage)
                } else {
                    // Both views are hidden here because a recycled card may still show them from
                    // an earlier service event.
                    holder.category.hide()
                    holder.toBeAccepted.hide()
                    // A null title falls back to the shared "new event" string.
                    holder.title.text = event.eventTitleText ?: StringManagerProvider.instance().getString(R.string.new_event)
                    // Without a client name the event is labelled by its origin.
                    holder.subtitle.text = if (StringUtils.isEmpty(event.clientName.name)) {
                        StringManagerProvider.instance().getString(
                            if (event.type == CalendarItemType.GOOGLE_CALENDAR) R.string.linked_event else R.string.event_created_by_me
                        )
                    } else {
                        event.clientName.name
                    }
                    val image = event.clientImage
                    // An empty clientImage loads the default event drawable itself, with the same
                    // drawable as placeholder.
                    holder.image.loadImageWithSize(R.drawable.ic_default_event, if (StringUtils.isEmpty(image)) R.drawable.ic_default_event else image)
                }
                // Minute 0 to 1440 is the whole day.
                if (event.startMinutes == 0 && event.endMinutes == 24 * 60) {
                    ViewHelper.setTextRes(R.string.all_day, holder.hours)
                } else {
                    // Any other range, for example 0 to 1439 or 60 to 1440, fills the from_to
                    // string with both times taken from dateAfterMinutes.
                    ViewHelper.setFormattedText(
                        StringManagerProvider.instance(), R.string.from_to,
                        StringManagerVariables(
                            fromTime = AppUtils.dateAfterMinutes(event.startMinutes),
                            toTime = AppUtils.dateAfterMinutes(event.endMinutes)
                        ),
                        holder.hours
                    )
                }
            }
        }
    }
}
