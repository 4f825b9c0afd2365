package calendar

import app.model.AvailabilityType
import app.model.SelectionState
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.Calendar

/** One day of the day carousel: its date, the schedules that fall on it, and how it is shown. */
class DayItem {
    var calendar: Calendar = Calendar.getInstance()
    var schedules: ArrayList<Schedule> = arrayListOf()
    var selectionState: SelectionState = SelectionState.UNSELECTED
    var availabilityType: AvailabilityType = AvailabilityType.AVAILABLE_COMPLETE
}
