/*
 * Reacts to a tapped calendar event according to its type. A free slot shows an availability
 * dialog, a service opens either the request viewer or the service viewer, and any other type
 * opens the event detail screen. Each navigation goes through ActivityNavigator with one of the
 * fragment's own launchers, and it is skipped when the fragment is not attached.
 */
package ui.home

import android.content.Context
import android.content.Intent
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.CalendarItemType as CalendarEventType
import app.data.TextStyler
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import es.zalvivo.webel.models.internal.calendar.CalendarEvent

class CalendarEventAction(
    private val context: Context,
    private val calendarFragment: CalendarProfessionalFragment,
) : (CalendarEvent) -> Unit {
    override fun invoke(event: CalendarEvent) {
        when (event.type) {
            CalendarEventType.FREE_SLOT -> {
                val dialog = AlertDialogBuilder(context)
                dialog.setTitle(R.string.available_schedule)
                val message = TextStyler(context, R.string.according_webel_schedule_you_available_for_service)
                message.applyStyle(R.string.wont_be_available, R.style.RobotoSemiBold14Text)
                dialog.setMessage(message.build())
                // The dialog's only action is the negative button, which runs a
                // CalendarActionLambda of kind 0 bound to the same fragment.
                dialog.setNegativeButton(R.string.not_available_this_day, onClick = CalendarActionLambda(calendarFragment, 0))
                dialog.setNegativeStyle(ButtonStyle.BLACK_STROKE)
                dialog.show(null)
            }
            CalendarEventType.SERVICE -> {
                // A pending service is identified by its request id and opens the request viewer.
                // Any other service uses its service id and opens the service viewer with the
                // event's date. In both cases nothing happens when the id is null or the fragment
                // has no activity.
                if (event.isServicePending) {
                    event.eventService.requestId?.let { requestId ->
                        val launcher = calendarFragment.launcherRemoveCalendar
                        calendarFragment.activity?.let { current ->
                            ActivityNavigator(current, launcher)
                                .requestViewerIntent(requestId)
                        }
                    }
                } else {
                    event.eventService.serviceId?.let { serviceId ->
                        val date = event.date
                        val launcher = calendarFragment.launcherConfiguration
                        calendarFragment.activity?.let { current ->
                            ActivityNavigator(current, launcher).servicesViewerIntent(
                                serviceId,
                                hasCalendar = true,
                                date = date
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other event type opens EventDetailsActivity with the event id stored under
                // the extra key eventId, so the details screen must read it back under that same
                // key.
                val eventID = event.eventID
                val cancelLauncher = calendarFragment.launcherWebelId
                calendarFragment.context?.let { current ->
                    ActivityNavigator(current, cancelLauncher).apply {
                        launch(Intent(context, EventDetailsActivity::class.java).apply {
                            putExtra("eventId", eventID)
                        })
                    }
                }
            }
        }
    }
}
