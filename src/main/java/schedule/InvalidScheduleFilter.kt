/*
 * Predicate that is true for a schedule whose start or end minute is -1; for example, start -1
 * with end 600 matches.
 */
package schedule

import es.zalvivo.webel.models.internal.availability.Schedule

object InvalidScheduleFilter : Function1<Schedule, Boolean> {
    override fun invoke(schedule: Schedule): Boolean =
        schedule.startMinutes == -1 || schedule.endMinutes == -1
}
