/*
 * Routes calendar UI events to a WebelCalendar, with one instance per mode. The argument's type
 * depends on the mode: a swipe direction for mode 1, a CalendarDay for the day modes, and unused
 * for mode 0. invoke casts the argument to match, so a mismatched value throws ClassCastException.
 * Day events go through onDay.
 */
package app.ui.callbacks2

import app.touch.DayClickEvent as SwipeDirection
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.models.internal.calendar.CalendarDay
import java.util.Calendar
import java.util.Locale

/**
 * Calendar callbacks selected by [mode]: 0 toggles the expanded state, 1 handles swipes,
 * 2 and 4 select the day inside the calendar, any other value reports the day as a [Calendar].
 */
class CalendarDayListener(
    val calendar: WebelCalendar,
    val mode: Int
) : Function1<Any?, Unit> {

    fun onDay(day: CalendarDay) {
        when (mode) {
            2, 4 -> WebelCalendar.onDayClick(calendar, day)
            else -> {
                // The Calendar uses an English locale with Monday as the first day and is set to
                // the clicked day's date. If no listener is set, nothing happens.
                val calendarArg = Calendar.getInstance(Locale.ENGLISH).apply {
                    firstDayOfWeek = Calendar.MONDAY
                    time = day.date
                }
                calendar.onDisableItemClickListener?.invoke(calendarArg)
            }
        }
    }

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> calendar.setWeekView(!calendar.isWeekView)
            // A RIGHT swipe steps back one month or week unless going back is disabled, while LEFT
            // delegates forward without that check. UP and DOWN switch between month and week
            // view, and any other value is ignored.
            1 -> when (value as SwipeDirection) {
                SwipeDirection.RIGHT -> {
                    if (!calendar.isPrevDisabled) {
                        if (!calendar.isWeekView) {
                            calendar.moveMonth(-1)
                        } else {
                            calendar.moveWeek(-1)
                        }
                    }
                }
                SwipeDirection.LEFT -> calendar.jumpToNextPeriod()
                SwipeDirection.UP -> calendar.setWeekView(false)
                SwipeDirection.DOWN -> calendar.setWeekView(true)
                else -> {}
            }
            else -> onDay(value as CalendarDay)
        }
    }
}
