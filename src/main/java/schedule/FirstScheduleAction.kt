/*
 * Opens the schedule dialog on one day's ScheduleItem of the selector, passing in the selector's
 * currently selected schedule, with eventId choosing the day.
 */
package schedule

import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.components.scheduleSelector.WebelScheduleSelector

class FirstScheduleAction(
    private val selector: WebelScheduleSelector, private val eventId: Int

) : Function0<Unit> {
    fun openScheduleDialog() {
        // The ids run 0 Wednesday, 1 Thursday, 2 Friday, 3 Saturday, 4 Sunday and 5 Monday, and
        // any other value, such as 6 or -1, falls to Tuesday. Because the numbering starts at
        // Wednesday, ids cannot be worked out from Monday-first weekday order.
        when (eventId) {
            0 -> (selector.binding.siWednesday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            1 -> (selector.binding.siThursday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            2 -> (selector.binding.siFriday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            3 -> (selector.binding.siSaturday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            4 -> (selector.binding.siSunday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            5 -> (selector.binding.siMonday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
            else -> (selector.binding.siTuesday as ScheduleItem).setScheduleOpenDialog(selector.selectedSchedule)
        }
    }

    override fun invoke() = openScheduleDialog()
}
