/*
 * Routes clicks and dialog results for OneDayEventFragment by a fixed branch number. Branches 0 to
 * 3 open the calendar or hours dialog, 4 stores a picked Date, and any other value reads a Pair of
 * confirm flag and Schedule. Accepted results set hasChanges, update the fragment's field and
 * refresh the matching label.
 */
package app.dialogs2

import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.Date

/**
 * Callback used by the one-day event fragment.
 *
 * Handled actions by branch argument:
 * 0 -> date box click, 1 -> date label click, 2 -> hours box click, 3 -> hours label click,
 * 4 -> calendar result, 5 -> hours result
 */
class SelectionCallback(
    private val fragment: OneDayEventFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (branch) {
            0 -> fragment.showCalendarDialog()
            1 -> fragment.showCalendarDialog()
            2 -> fragment.showHoursDialog()
            3 -> fragment.showHoursDialog()
            4 -> {
                with(fragment) {
                    // A null result changes neither the date nor hasChanges.
                    val selectedDate = result as Date?
                    if (selectedDate != null) {
                        hasChanges = true
                        this.selectedDate = selectedDate
                        updateDateText()
                    }
                }
            }
            else -> {
                with(fragment) {
                    @Suppress("UNCHECKED_CAST")
                    val pair = result as Pair<Boolean, Schedule>
                    if (pair.first) {
                        // Checks the fragment's current schedule, not the incoming one; example: a
                        // stored start of -1 drops the result.
                        if (schedule?.startMinutes == -1 || schedule?.endMinutes == -1) return@with
                        hasChanges = true
                        // A new Schedule is filled from the result instead of storing pair.second
                        // itself.
                        schedule = Schedule().hydrateFromSchedule(pair.second)
                        updateHoursText()
                    }
                }
            }
        }
    }
}
