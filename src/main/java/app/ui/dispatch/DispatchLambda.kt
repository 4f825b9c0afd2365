package app.ui.dispatch

import android.os.SystemClock
import android.view.View

import androidx.fragment.app.DialogFragment

import app.calendar.WebelCalendarDialog
import app.bindings.CalendarBinding
import app.hourpicker.HourAdapter
import app.hourpicker.HourItem
import app.model.CalendarDayStyle as DayStatus
import helpers.PreferencesHelper
import app.ui.callbacks2.ClickThrottler
import recurrentschedule.RecurrentHourSelectorDialog
import recurrentschedule.RecurrentScheduleAdapter
import recurrentschedule.RecurrentScheduleAdapterItem

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.calendar.CalendarDay

import java.util.Calendar

import kotlin.jvm.internal.Lambda

/**
 * The app's own branches of app.ui.callbacks.DispatchLambda, which stays out of the build (its
 * other cases are Compose, navigation, paging, Room, in-app update and concurrent-futures
 * internals): one-argument callbacks sharing one class, [caseId] selects which one runs. 14: the
 * see-more toggle of WebelProfileImageDescription; 18: a calendar day click; 20: a date picked in
 * WebelCalendarDialog; 21: an hour of HourAdapter; 26: an enabled day of WebelRecurrentScheduleSelector.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun onViewClick(view: View) {
        when (caseId) {
            14 -> {
                val description = capturedFirst as WebelProfileImageDescription
                val text = capturedSecond as String
                if (description.showDescription) {
                    description.binding.txtDescription.text = text
                    PreferencesHelper.setText(R.string.add_see_less, description.binding.txtSeeMore)
                } else {
                    // Collapsing shows the first 250 characters followed by an ellipsis.
                    description.binding.txtDescription.text = text.substring(0, 250) + "..."
                    PreferencesHelper.setText(R.string.add_see_more, description.binding.txtSeeMore)
                }
                // The flag flips after the text is set, so the branch taken reflects the state
                // before this click.
                description.showDescription = !description.showDescription
            }
            18 -> {
                val day = capturedFirst as CalendarDay
                if (day.dayStatus != DayStatus.Disable) {
                    val throttler = capturedSecond as ClickThrottler
                    // Only one day click per second reaches the throttled callback
                    if (SystemClock.elapsedRealtime() - throttler.lastUpdate >= 1000L) {
                        throttler.lastUpdate = SystemClock.elapsedRealtime()
                        throttler.dayClickHandler?.invoke(day)
                    }
                    // Selection fires on every click of an enabled day; only the click callback is
                    // throttled.
                    throttler.dayLongClickHandler?.invoke(day)
                } else if (day.dayStatus == DayStatus.Disable) {
                    val throttler = capturedSecond as ClickThrottler
                    // Disabled days bypass the throttle entirely and notify both disabled-day
                    // callbacks.
                    throttler.throttleDayClick?.invoke(day)
                    throttler.dayEventHandler?.invoke(day)
                }
            }
            21 -> {
                val adapter = capturedFirst as HourAdapter
                // Hours become minutes since midnight, for example hour 9 gives 540.
                val minutes = (capturedSecond as HourItem).hour * 60
                adapter.onSlotLongClick?.invoke(minutes)
            }
        }
    }

    /**
     * The date picked in a calendar dialog is reported to it, then the dialog closes.
     */
    fun onDateSelected(calendar: Calendar) {
        val dialog = capturedFirst as WebelCalendarDialog
        dialog.listener?.onResult(calendar.time, "calendarDateSelected")
        (capturedSecond as CalendarBinding).btnClose.callOnClick()
    }

    /**
     * An enabled day of the weekly selector opens the hour sheet over that day's schedules, with
     * the hours already chosen for it.
     */
    fun onDayClick(position: Int) {
        // An out-of-range position yields null, and then no dialog is shown.
        val adapterItem = (capturedFirst as RecurrentScheduleAdapter).items.getOrNull(position) as? RecurrentScheduleAdapterItem
        if (adapterItem != null) {
            val selector = capturedSecond as WebelRecurrentScheduleSelector
            val recurrence = adapterItem.scheduleItem
            val dialog: DialogFragment = RecurrentHourSelectorDialog(
                ArrayList(recurrence.items),
                selector.source,
                recurrence.startMinutes,
                recurrence.endMinutes,
                selector.bookingData,
            )
            val activity = selector.context as BaseActivity<*>
            dialog.show(activity.supportFragmentManager, "recurrentRennoRioFragmentDialog")
        }
    }

    override fun invoke(arg: Any?): Any? {
        if (caseId == 20) {
            onDateSelected(arg as Calendar)
        } else if (caseId == 26) {
            onDayClick((arg as Number).toInt())
        } else {
            onViewClick(arg as View)
        }
        return Unit
    }
}
