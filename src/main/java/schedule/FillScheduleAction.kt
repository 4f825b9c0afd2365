/*
 * Callback that stores a non-null schedule as the selector's selected schedule and then notifies
 * its change listener. A null schedule keeps the previous selection but still triggers the
 * notification.
 */
package schedule

import es.zalvivo.webel.components.scheduleSelector.WebelScheduleSelector
import es.zalvivo.webel.models.internal.availability.Schedule

class FillScheduleAction(
    private val selector: WebelScheduleSelector, private val eventId: Int

) : Function1<Schedule?, Unit> {
    fun applySchedule(schedule: Schedule?) {
        if (schedule != null) {
            selector.selectedSchedule = schedule
        }
        selector.notifyChangeListener()
    }

    override fun invoke(schedule: Schedule?) = applySchedule(schedule)
}
