package es.zalvivo.webel.core.interfaces.fragments

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed

/**
 * The form of a calendar event (one day, several days or weekly), as the add and edit screens use
 * it: whether the user changed it, the request body it builds (null when it is not valid), and
 * filling it from an existing event.
 */
interface CreateEventFragmentInterface {
    fun hasChanges(): Boolean

    fun toJson(): JsonObject?

    fun bindEvent(event: CalendarEventDetailed)
}
