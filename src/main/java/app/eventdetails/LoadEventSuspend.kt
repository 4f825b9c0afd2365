/*
 * Removes the activity's calendar event through removeEvent, then passes the result to
 * LoadEventResultSuspend on the main thread.
 */
package app.eventdetails

import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import app.badges.ApiResult
import api.sync.removeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadEventSuspend(
    private val activity: EventDetailsActivity,
    private val reloadAfterLoad: Boolean,
) {

    suspend fun run() {
        val removeHolder =
            removeEvent(this.activity, this.activity.model.calendarEvent.eventId, true) as ApiResult
        // The result step updates the loading UI, so it runs on Dispatchers.Main whichever
        // dispatcher ran removeEvent. The flag reaches that step as showErrorDialog.
        withContext(Dispatchers.Main) {
            LoadEventResultSuspend(
                removeHolder,
                this@LoadEventSuspend.activity,
                this@LoadEventSuspend.reloadAfterLoad
            ).run()
        }
    }
}
