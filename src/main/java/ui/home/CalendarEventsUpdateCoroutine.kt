/*
 * Replaces the fragment's services with the loaded list, then redraws the service list and
 * calendar marks and calls showMessage(false).
 */
package ui.home

import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment

/**
 * Helper to update UI with loaded services.
 */
suspend fun CalendarEventsUpdateCoroutine(result: ApiResult, calendarFragment: CalendarProfessionalFragment) {
    // The cast is unchecked, so element types are not verified here. A non-null data value that is
    // not an ArrayList throws at this cast.
    @Suppress("UNCHECKED_CAST")
    val list = result.data as ArrayList<Nothing>?
    if (list != null) {
        calendarFragment.services.clear()
        calendarFragment.services.addAll(list)
        CalendarProfessionalFragment.refreshServiceListAction(calendarFragment)
        CalendarProfessionalFragment.paintCalendarMarks(calendarFragment)
        calendarFragment.showMessage(false)
    } else {
        // When there is no data, the list is still cleared and redrawn, so services and marks from
        // an earlier load do not remain.
        calendarFragment.services.clear()
        CalendarProfessionalFragment.refreshServiceListAction(calendarFragment)
        CalendarProfessionalFragment.paintCalendarMarks(calendarFragment)
        calendarFragment.showMessage(false)
    }
}
