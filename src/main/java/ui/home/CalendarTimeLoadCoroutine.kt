package ui.home

import android.content.Context
import api.sync.getEventsForDate
import dispatch.MainDispatcherHolder
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * Helper to load the calendar events of a day and update the fragment on the UI dispatcher.
 */
suspend fun CalendarTimeLoadCoroutine(context: Context, calendar: Calendar, calendarFragment: CalendarProfessionalFragment) {
    // Only the day of the calendar's current instant is used, read once when the call is made.
    val result = getEventsForDate(context, calendar.time, true)
    // The result goes to the UI dispatcher, where CalendarEventsUpdateCoroutine replaces the
    // service list.
    withContext(MainDispatcherHolder.dispatcher) {
        CalendarEventsUpdateCoroutine(result, calendarFragment)
    }
}
