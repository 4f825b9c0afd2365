/*
 * A zero-argument callback that, when run, refills the calendar's days starting from the held
 * Calendar.
 */
package app.ui.callbacks2

import es.zalvivo.webel.components.calendar.WebelCalendar
import java.util.Calendar

class CalendarUpdateAction(
    val calendar: WebelCalendar,
    val cal: Calendar,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        calendar.fillDays(cal, false)
    }
}
