package dates

import app.util.AppUtils
import java.util.Calendar
import java.util.Date

// Receiver forms of AppUtils' date comparisons, as the calendar component calls them.

/** True when date falls in this calendar's year and month. */
fun Calendar.isSameMonth(date: Date): Boolean = AppUtils.isSameMonthAsDate(this, date)

/** True when other falls on the same day as this date. */
fun Date.isSameDayDates(other: Date): Boolean = AppUtils.isSameDayDates(this, other)

/** True when this calendar's day comes before other's; both have their time of day cleared. */
fun Calendar.isBeforeDay(other: Calendar): Boolean = AppUtils.isBeforeDay(this, other)

/** True when this calendar's year and month are not after today's. */
fun Calendar.isYearMonthNotAfter(today: Date): Boolean = AppUtils.isYearMonthNotAfter(this, today)
