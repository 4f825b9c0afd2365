/*
 * A removeAll predicate over Schedule items: mode 0 matches slots whose end is not after their
 * start, and any other mode matches budget slots. The companion holds one shared instance per
 * mode.
 */
package app.booking4

import app.model.AvailabilityType
import es.zalvivo.webel.models.internal.availability.Schedule

class ScheduleFilterLambda(
    private val mode: Int,
) : (Schedule) -> Boolean {
    override operator fun invoke(schedule: Schedule): Boolean {
        return when (mode) {
            // Example: a slot with start 540 and end 600 loses a total duration of 60 in
            // ScheduleFilterCoroutine, so its end becomes 540 and the slot is removed.
            0 -> schedule.endMinutes <= schedule.startMinutes
            else -> schedule.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET
        }
    }

    companion object {
        val endedFilter = ScheduleFilterLambda(0)
        val budgetFilter = ScheduleFilterLambda(1)
    }
}
