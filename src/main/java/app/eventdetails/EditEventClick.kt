/*
 * Click handler that logs the activity's event type and opens the edit screen for its calendar
 * event. It does this through a SnackbarBuilder built from the activity and its resultLauncher.
 * getEventType is read twice, once for the log and once for openEditEvent.
 */
package app.eventdetails

import android.view.View
import app.analytics.AppLogger
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity

internal class EditEventClick(private val activity: EventDetailsActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        AppLogger.instance.log("EventDetails EVENT_TYPE: " + this.activity.getEventType())
        SnackbarBuilder(
            this.activity,
            this.activity.resultLauncher
        )
            .openEditEvent(
                this.activity.model.calendarEvent,
                this.activity.getEventType()
            )
    }
}
