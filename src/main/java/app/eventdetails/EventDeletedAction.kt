package app.eventdetails

import android.app.Activity
import android.content.Intent
import e.ClickListenerAdapter
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity

/**
 * Runs once the loader of a removed event is hidden: the event screen closes with RESULT_OK, so
 * the calendar that opened it reloads. [unlinked] tells an event only unlinked from a deleted one;
 * [kind] is the action code its caller gives.
 */
internal class EventDeletedAction(
    val unlinked: Boolean,
    private val activity: EventDetailsActivity,
    val kind: Int,
) : ClickListenerAdapter {
    override fun onClick() {
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }
}
