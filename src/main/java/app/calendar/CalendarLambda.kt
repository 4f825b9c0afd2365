/*
 * Routes the calendar dialog's callbacks by kind. Kind 0 closes the dialog and kind 1 reports a
 * tapped disabled date to the dialog's listener. Any other kind handles a month change, either by
 * redrawing from schedules already loaded or by asking the listener for new ones.
 */
package app.calendar

import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Lambda
import app.util.AppUtils

class CalendarLambda(@JvmField val dialog: WebelCalendarDialog, @JvmField val kind: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    fun handleCalendar(calendar: Calendar): Unit {
        when (this.kind) {
            1 -> {
                val requestCode = WebelCalendarDialog.REQUEST_CODE
                val listener = this.dialog.listener
                if (listener != null) {
                    listener.onResult(calendar.time, "calendarDisabledDateSelected")
                }
            }
            else -> {
                // The dialog's shared selectedDay is written before the lookup, so both the month
                // test and a later updateCalendar use the new month.
                this.dialog.selectedDay.time = calendar.time
                // A schedule already loaded for the new month means no reload is needed
                val schedule = this.dialog.schedules.firstOrNull {
                    // A schedule with a null date is compared as if it were dated now.
                    AppUtils.isSameMonthAsDate(this.dialog.selectedDay, it.date ?: Date())
                }
                if (schedule != null) {
                    this.dialog.updateCalendar(false)
                } else {
                    // Loading also makes the dialog non-cancelable, and setSchedules ends it once
                    // the listener supplies the month's schedules.
                    this.dialog.setLoading(true)
                    val listener = this.dialog.listener
                    if (listener != null) {
                        listener.onResult(calendar, "calendarMonthChange")
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // While loading, isCancelable is false, so the close button does nothing.
                if (this.dialog.isCancelable) this.dialog.dismiss()
            }
            1 -> {
                this.handleCalendar(p1 as Calendar)
            }
            else -> {
                this.handleCalendar(p1 as Calendar)
            }
        }
    }
}
