/*
 * Coroutine body that checks the activity's event type through verifyEventType. It then binds the
 * result to the screen with EventDetailsBinder on the main thread.
 */
package app.eventdetails

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import app.badges.ApiResult
import api.sync.verifyEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadEventTypeSuspend(private val activity: EventDetailsActivity) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(activity: EventDetailsActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope argument is ignored, so this does the same work as calling run directly.
     */
    override suspend fun invoke(p1: CoroutineScope) = run()


    suspend fun run() {
        val eventType =
            verifyEventType(this.activity, this.activity.model.calendarEvent.eventId) as ApiResult
        // Binding touches views, so the code switches to Dispatchers.Main only after the lookup
        // finishes.
        withContext(Dispatchers.Main) {
            EventDetailsBinder(eventType, this@LoadEventTypeSuspend.activity).bind()
        }
    }
}
