/*
 * A predicate for removeAll over Schedule items, where true means the schedule is dropped, judged
 * against the day given at construction.
 */
package app.booking4

import app.model.AvailabilityType
import es.zalvivo.webel.models.internal.availability.Schedule
import app.util.AppUtils
import java.util.Calendar
import java.util.Date

class DayFilterLambda(
    private val day: Calendar,
    private val mode: Int,
) : (Schedule) -> Boolean {
    override operator fun invoke(schedule: Schedule): Boolean {
        return when (mode) {
            // Mode 0 keeps only non-budget schedules of the given day
            0 -> {
                // A schedule with no date is tested as if it were dated now. Used with removeAll,
                // this drops every schedule of another day and the budget ones of the given day.
                if (AppUtils.isSameDayAsDate(day, schedule.date ?: Date())) {
                    schedule.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET
                } else true
            }
            // Any mode other than 0 matches schedules outside the given day's month.
            1 -> !AppUtils.isSameMonthAsDate(day, schedule.date ?: Date())
            else -> !AppUtils.isSameMonthAsDate(day, schedule.date ?: Date())
        }
    }
}
