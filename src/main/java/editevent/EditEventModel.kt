package editevent

import app.ui2.RecurrenceType
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed

/**
 * The edit-event screen's state: which form it shows, and the event being edited, filled in place
 * from the event the screen was opened with.
 */
class EditEventModel : BaseDataModel() {
    var eventType: RecurrenceType = RecurrenceType.ONE_DAY
    val form: CalendarEventDetailed = CalendarEventDetailed()
}
