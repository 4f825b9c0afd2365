package scheduling

import app.model.SelectionState
import es.zalvivo.webel.models.internal.availability.Schedule

/**
 * One weekday of a recurrent booking: the hours available that day ([items]), the range chosen
 * (start and end minutes from midnight, null while none is chosen) and the row's selection state.
 */
class RecurrentDaySchedule(
    val day: Int,
    var state: SelectionState = SelectionState.UNSELECTED,
    val items: List<Schedule> = emptyList()
) {
    var startMinutes: Int? = null
    var endMinutes: Int? = null
}
