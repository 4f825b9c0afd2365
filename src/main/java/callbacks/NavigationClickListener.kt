package callbacks

import android.view.View
import es.zalvivo.webel.components.calendar.WebelCalendar

/**
 * The calendar's arrows: direction 0 goes back one period, any other forward; the period is a week
 * in week view and a month otherwise.
 */
class NavigationClickListener(
    private val calendar: WebelCalendar,
    private val direction: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val offset = if (direction == 0) -1 else 1
        if (calendar.isWeekView) calendar.moveWeek(offset) else calendar.moveMonth(offset)
    }
}
