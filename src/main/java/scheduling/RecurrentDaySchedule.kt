package scheduling

import app.model.SelectionState
import es.zalvivo.webel.models.internal.availability.Schedule

/**
 * One weekday row of the recurrent schedule selector: the day (0 is Monday), the schedules
 * available on it, how the row is shown, and the start and end chosen, in minutes (null until one
 * is chosen).
 */
class RecurrentDaySchedule(
    var day: Int,
    var state: SelectionState = SelectionState.UNSELECTED,
    var items: List<Schedule> = emptyList(),
) {
    var startMinutes: Int? = null
    var endMinutes: Int? = null
}
