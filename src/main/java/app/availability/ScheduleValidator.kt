/*
 * Predicates that return true for a failing schedule: rule 1 flags spans under 30, and every other
 * rule flags an end at or before the start.
 */
package app.availability

import es.zalvivo.webel.models.internal.availability.Schedule

class ScheduleValidator(val rule: Int) : (Schedule) -> Boolean {
    public override fun invoke(schedule: Schedule): Boolean {
        return when (rule) {
            0 -> schedule.endMinutes <= schedule.startMinutes
            // Example: start 600 and end 620 give 20, which is below 30, so the result is true.
            1 -> schedule.endMinutes - schedule.startMinutes < 30
            else -> schedule.endMinutes <= schedule.startMinutes
        }
    }

    companion object {
        val InvalidRangeCheck = ScheduleValidator(0)
        val ShortDurationCheck = ScheduleValidator(1)
        val InvalidRangeCheckAlt = ScheduleValidator(2)
    }
}
