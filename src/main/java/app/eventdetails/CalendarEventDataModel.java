/*
 * Holds one detailed calendar event, fixed for the model's lifetime, plus its text, which starts
 * empty.
 */
package app.eventdetails;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed;

public final class CalendarEventDataModel extends BaseDataModel {
    public final CalendarEventDetailed calendarEvent = new CalendarEventDetailed();
    public String eventText = "";
}
