package app.availability

import java.util.Date

/**
 * Day carousel listeners of the once-service schedule screen, by action:
 *   0     -> the next month (its 1st day) is wanted: it is loaded
 *   1     -> the calendar was asked for from the selected day: the month sheet opens on it
 *   other -> a day reachable only through a budget was tapped: the budget dialog is shown
 */
class ScheduleFragmentListener(
    private val fragment: OnceServiceScheduleFragment,
    private val action: Int,
) : (Date) -> Unit {

    override fun invoke(date: Date) {
        when (action) {
            0 -> {
                fragment.selectedMonth.time = date
                val context = fragment.context ?: return
                fragment.launchTask(AvailabilityLoader(context, fragment, fragment.selectedMonth))
            }
            1 -> fragment.scheduleSheet?.showForDate(fragment.childFragmentManager, date, fragment.schedules, false)
            else -> OnceServiceScheduleFragment.showDisabledDayDialog(fragment, true, date, date)
        }
    }
}
