package app.ui.callbacks2

import android.view.View
import es.zalvivo.webel.components.calendar.WebelCalendar

/**
 * navDirection 0 steps back one week in week mode, or one month otherwise; any other value jumps
 * to today.
 */
class CalendarNavClickListener(private val calendar: WebelCalendar, private val navDirection: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (navDirection) {
            // The step back happens only when canNavigate() returns false.
            0 -> if (!calendar.canNavigate()) {
                if (calendar.isWeekMode) {
                    calendar.shiftWeek(-1)
                } else {
                    calendar.shiftMonth(-1)
                }
            }

            else -> calendar.goToToday()
        }
    }
}
