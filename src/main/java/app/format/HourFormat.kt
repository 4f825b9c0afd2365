package app.format

import app.util.AppUtils
import app.util.AppUtils.formatWeekdayDateYear
import java.util.Date

/** Today's moment [minutes] after midnight, for the hour placeholders of the string templates. */
fun formatHour(minutes: Int): Date = AppUtils.dateAfterMinutes(minutes)

/** [date] as a request row shows its day: weekday, date and year. */
fun parseDate(date: Date): String = date.formatWeekdayDateYear()
