/*
 * Handles a click on a calendar navigation control. A navDirection of 0 steps back one unit, and
 * any other value jumps to today.
 */
package app.ui.callbacks2

import android.view.View
import es.zalvivo.webel.components.calendar.WebelCalendar

class CalendarNavClickListener(private val calendar: WebelCalendar, private val navDirection: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (navDirection) {
            // The step back happens only when isPrevDisabled is false.
            0 -> if (!calendar.isPrevDisabled) {
                // isWeekView decides whether the step back moves by a week or by a month.
                if (calendar.isWeekView) {
                    calendar.moveWeek(-1)
                } else {
                    calendar.moveMonth(-1)
                }
            }

            else -> calendar.goToToday()
        }
    }
}
