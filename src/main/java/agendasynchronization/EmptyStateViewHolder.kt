package agendasynchronization

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.calendar.CalendarAccount

/**
 * State of the agenda synchronization screen: the calendar accounts linked to the professional,
 * empty until the accounts load (and when none is linked).
 */
class EmptyStateViewHolder : BaseDataModel() {
    var calendarAccounts = ArrayList<CalendarAccount>()
    /** Whether sign-in was asked again for a refresh token; it is asked at most once. */
    var signInLaunched = false
}
