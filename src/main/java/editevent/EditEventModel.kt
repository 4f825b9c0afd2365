package editevent

import app.ui2.RecurrenceType
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed

/**
 * State of the event editing screen: the kind of event, which picks the form, and the event being
 * edited.
 */
class EditEventModel : BaseDataModel() {
    var eventType = RecurrenceType.ONE_DAY
    var form = CalendarEventDetailed()
}
