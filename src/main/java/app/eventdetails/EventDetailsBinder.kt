/*
 * Fills the event details screen from a fetched result. When the result carries a
 * CalendarEventDetailed, bind copies it into the activity's model and reads every displayed value
 * back from that model, not from the raw event. It sets the image, title, subtitle and edit icon,
 * then fills one of three date layouts chosen by the activity's event type. Each layout is added
 * to eventDate at most once and kept on a holder property, so later binds reuse it. Last, it picks
 * which cancel row shows, wires the click handlers and clears loading; on a null payload it clears
 * loading and shows a request error dialog instead.
 */
package app.eventdetails

import android.view.LayoutInflater
import app.model.ImageUtils.loadImageWithStroke
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ErrorDialogs
import app.dialogs2.SelectedDaysAdapter
import app.badges.ApiResult
import app.bindings.AboutWebelBinding
import app.bindings.CalendarBinding
import app.bindings.ContactUsBinding
import decoration.SpacingItemDecoration
import app.ui.helpers.AlertDialogFactory
import app.dimens.UiUtils
import app.model.CalendarItemType
import app.model.ImageUtils
import helpers.PreferencesHelper
import strings.StringUtils
import app.ui2.RecurrenceType
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import java.util.Date

/**
 * Holds one result and the activity it writes into; it keeps no state of its own, so each bind
 * call works from the activity's current model and bindings.
 */
class EventDetailsBinder(
    private val eventResult: ApiResult,
    private val activity: EventDetailsActivity
) {

    suspend fun bind() {
        // A null data value takes the error branch at the end of bind, so nothing in the screen is
        // filled in that case.
        val event = eventResult.data as CalendarEventDetailed?
        if (event != null) {
            // Hydration must come first, because every value read below comes from
            // model.calendarEvent rather than from event.
            this.activity.model.calendarEvent.hydrateFromEvent(event)

            val image = this.activity.model.calendarEvent.image
            // An empty or null image falls back to ic_default_event, which is also passed as the
            // second argument, so the view shows the same drawable either way.
            this.activity.binding.ivImage.loadImageWithStroke(this.activity, R.drawable.ic_default_event, if (StringUtils.isEmptyOrNull(image)) R.drawable.ic_default_event else image)

            var title = this.activity.model.calendarEvent.title
            // An empty or null title is replaced by the new_event text.
            if (StringUtils.isEmptyOrNull(title)) title =
                StringManagerProvider.getStringManager().getText(R.string.new_event)

            this.activity.binding.tvTitle.text = title

            var subtitle = this.activity.model.calendarEvent.subtitle
            if (StringUtils.isEmptyOrNull(subtitle)) {
                // For an empty subtitle, a GOOGLE_CALENDAR event gets the linked_event text; any
                // other type gets event_created_by_me.
                if (this.activity.model.calendarEvent.type == CalendarItemType.GOOGLE_CALENDAR) {
                    subtitle = StringManagerProvider.getStringManager().getText(R.string.linked_event)
                } else {
                    subtitle = StringManagerProvider.getStringManager().getText(R.string.event_created_by_me)
                }
            }

            this.activity.binding.tvSubtitle.text = subtitle

            // Only visibility depends on canBeModified; the click listener for ivEdit is still
            // attached further down.
            this.activity.binding.ivEdit.visibility = if (this.activity.model.calendarEvent.canBeModified)
                View.VISIBLE
            else
                View.GONE

            val startDate = this.activity.model.calendarEvent.startDate
            // endDate and days are vars because the SEVERAL_DAYS and WEEKLY branches replace null
            // values with defaults.
            var endDate = this.activity.model.calendarEvent.endDate
            val startMinutes = this.activity.model.calendarEvent.startMinutes
            val endMinutes = this.activity.model.calendarEvent.endMinutes
            var days = this.activity.model.calendarEvent.days
            val eventDate = this.activity.binding.eventDate

            // Any other recurrence type leaves eventDate as it is.
            when (this.activity.getEventType()) {
                RecurrenceType.ONE_DAY -> {
                    var shortDate: String?
                    if (eventDate.timeHolder == null) {
                        val view =
                            LayoutInflater.from(eventDate.context)
                                .inflate(R.layout.component_event_date_one_day, eventDate, false)
                        eventDate.addView(view)
                        eventDate.timeHolder = ContactUsBinding.bind(view)
                    }

                    // The day text is set on every bind, including when the layout was reused.
                    shortDate = AppUtils.formatShortDate(startDate)
                    eventDate.timeHolder?.txtDay?.text = shortDate
                    // 0 to 1440 minutes spans the whole day
                    if (startMinutes == 0 && endMinutes == 1440) {
                        eventDate.timeHolder?.clStartEndHour?.let { UiUtils.hideView(it) }
                        eventDate.timeHolder?.txtDuration?.let {
                            PreferencesHelper.setTextResource(
                                R.string.duration_all_day,
                                it
                            )
                        }
                    } else {
                        // Example: startMinutes 540 and endMinutes 600 show the hour row, both
                        // hours and a duration built from 600 - 540 = 60 minutes.
                        eventDate.timeHolder?.clStartEndHour?.let { UiUtils.showView(it) }
                        eventDate.timeHolder?.txtStart?.let {
                            PreferencesHelper.setFormattedText(
                                StringManagerProvider.getStringManager(),
                                R.string.start_hour,
                                StringManagerVariables(startHour = AppUtils.dateAfterMinutes(startMinutes)),
                                it
                            )
                        }
                        eventDate.timeHolder?.txtEnd?.let {
                            PreferencesHelper.setFormattedText(
                                StringManagerProvider.getStringManager(),
                                R.string.end_hour,
                                StringManagerVariables(endHour = AppUtils.dateAfterMinutes(endMinutes)),
                                it
                            )
                        }
                        eventDate.timeHolder?.txtDuration?.let {
                            PreferencesHelper.setFormattedText(
                                StringManagerProvider.getStringManager(),
                                R.string.duration_hour,
                                StringManagerVariables(duration = AppUtils.formatHoursMinutes(endMinutes - startMinutes)),
                                it
                            )
                        }
                    }
                }

                RecurrenceType.SEVERAL_DAYS -> {
                    var start: String?
                    var end: String?
                    if (endDate == null) endDate = Date()

                    // The several-days layout is inflated once and cached in durationHolder, like
                    // the one-day layout.
                    if (eventDate.durationHolder == null) {
                        val view =
                            LayoutInflater.from(eventDate.context)
                                .inflate(R.layout.component_event_date_several_days, eventDate, false)
                        eventDate.addView(view)
                        eventDate.durationHolder = CalendarBinding.bind(view)
                    }

                    start = AppUtils.formatShortDate(startDate)
                    end = AppUtils.formatShortDate(endDate)

                    // Times are appended unless the span is exactly 0 to 1440. For example, a
                    // start of 540 turns the start text into the short date, " - " and
                    // formatDurationHHMM(540), and the end text is built the same way from
                    // endMinutes.
                    if (startMinutes != 0 || endMinutes != 1440) {
                        start = AlertDialogFactory.joinWith(start, " - ", AppUtils.formatDurationHHMM(startMinutes))
                        end = AlertDialogFactory.joinWith(end, " - ", AppUtils.formatDurationHHMM(endMinutes))
                    }

                    eventDate.durationHolder?.txtStartDate?.text = start
                    eventDate.durationHolder?.txtEndDate?.text = end
                }

                RecurrenceType.WEEKLY -> {
                    // A null days list becomes an empty list, so the adapter gets no selected
                    // days.
                    if (days == null) days = ArrayList()

                    if (eventDate.locationHolder == null) {
                        val view =
                            LayoutInflater.from(eventDate.context)
                                .inflate(R.layout.component_event_date_weekly, eventDate, false)
                        eventDate.addView(view)
                        eventDate.locationHolder = AboutWebelBinding.bind(view)

                        // Any existing first decoration is removed before the spacing one is
                        // added, so spacing does not stack; this runs only when the layout is
                        // first inflated.
                        if (eventDate.locationHolder?.rvSelectedDay?.getItemDecorationCount()
                                ?.let { it > 0 } == true) {
                            eventDate.locationHolder?.rvSelectedDay?.removeItemDecorationAt(0)
                        }

                        // The spacing is 8 dp converted to pixels, applied horizontally to match
                        // the horizontal grid below.
                        eventDate.locationHolder?.rvSelectedDay?.addItemDecoration(
                            SpacingItemDecoration(
                                eventDate.context,
                                UiUtils.dpToPx(8), horizontal = true
                            )
                        )
                    }

                    eventDate.locationHolder?.txtStartDate?.text = AppUtils.formatShortDate(startDate)
                    // The end-date row is shown only when an end date exists; otherwise it is
                    // hidden.
                    if (endDate != null) {
                        eventDate.locationHolder?.clEndDate?.let { UiUtils.showView(it) }
                        eventDate.locationHolder?.txtEndDate?.text = AppUtils.formatShortDate(endDate)
                    } else {
                        eventDate.locationHolder?.clEndDate?.let { UiUtils.hideView(it) }
                    }

                    // A new adapter is built on every bind and replaces the previous one, while
                    // the inflated layout is reused.
                    eventDate.dateHolder =
                        SelectedDaysAdapter(eventDate.context, days as ArrayList<Int>, startMinutes, endMinutes)
                    // One span with HORIZONTAL orientation lays the selected days out in a single
                    // scrolling row.
                    val mGridLayoutManager =
                        GridLayoutManager(eventDate.context, 1, RecyclerView.HORIZONTAL, false)
                    eventDate.locationHolder?.rvSelectedDay?.layoutManager = mGridLayoutManager
                    eventDate.locationHolder?.rvSelectedDay?.adapter = eventDate.dateHolder
                }

                else -> {}
            }

            // There are three cases. A non-cancellable event hides both rows. A cancellable
            // GOOGLE_CALENDAR event shows only stop-synchronize. Any other cancellable event shows
            // only cancel.
            if (!this.activity.model.calendarEvent.canBeCancelled) {
                UiUtils.hideView(this.activity.binding.clCancel)
                UiUtils.hideView(this.activity.binding.clStopSynchronize)
            } else if (this.activity.model.calendarEvent.type == CalendarItemType.GOOGLE_CALENDAR) {
                UiUtils.hideView(this.activity.binding.clCancel)
                UiUtils.showView(this.activity.binding.clStopSynchronize)
            } else {
                UiUtils.showView(this.activity.binding.clCancel)
                UiUtils.hideView(this.activity.binding.clStopSynchronize)
            }

            // ivBack and clCancel both use EventDetailsClick, differing only by the integer passed
            // (0 and 2).
            UiUtils.setOnSafeClickListener(this.activity.binding.ivBack, EventDetailsClick(this.activity, 0))
            UiUtils.setOnSafeClickListener(this.activity.binding.ivEdit, EditEventClick(this.activity))
            UiUtils.setOnSafeClickListener(
                this.activity.binding.clCancel,
                EventDetailsClick(this.activity, 2)
            )
            // mainButton uses its own setSafeOnClickListener with EventDetailsAction and 1.
            this.activity.binding.mainButton.setSafeOnClickListener(EventDetailsAction(this.activity, 1))
            
            // Loading is cleared only after all views and listeners are set.
            this.activity.setLoadingOnUi(false)
        } else {
            // Loading is cleared before the dialog is shown, so the error does not appear over a
            // loading state.
            this.activity.setLoadingOnUi(false)
            // onAcceptWithNoAction gets EventDetailsAction with 0, the same class the main button
            // gets with 1.
            ErrorDialogs.showRequestError(
                this.activity,
                eventResult.response,
                onAcceptWithNoAction = EventDetailsAction(this.activity, 0)
            )
        }
    }
}
