/*
 * Click handler for a ScheduleItem, whose behaviour depends on eventId. Event 0 receives a View:
 * it hides the add-hours text, appends a new Schedule for the item's day, sorts the entries,
 * refreshes the adapter and schedule, and opens the dialog for the first entry. Any other event
 * receives an index and opens the dialog for that entry. In both paths, a missing entry leads to
 * logging an empty schedule instead.
 */
package schedule

import android.content.Context
import android.view.View
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.models.internal.availability.Schedule
import app.analytics.AppLogger
import tracking.AnalyticsTracker
import app.dimens.hideView

class AddHoursAction(
    private val scheduleItem: ScheduleItem,
    private val context: Context,
    private val eventId: Int
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (eventId) {
            0 -> {
                val it = param as View
                scheduleItem.binding.txtAddHours.hideView()
                scheduleItem.items.add(Schedule(scheduleItem.day))
                val list = scheduleItem.items
                if (list.size > 1) {
                    // After sorting, the new entry is not necessarily first, so the dialog opens
                    // for whichever entry starts earliest.
                    list.sortWith(compareBy { it.startMinutes })
                }
                scheduleItem.adapter?.notifyDataSetChanged()
                scheduleItem.updateSchedule(null)
                // The let returns true whenever an entry exists, so the comparison with null holds
                // only when there is no first entry.
                if (list.firstOrNull()
                        ?.let { scheduleItem.showScheduleDialog(it); true } == null) {
                    AnalyticsTracker.getInstance()
                    AppLogger.logEmptyScheduleInHourPicker(context)
                }
            }

            else -> {
                // A negative or too-large index makes getOrNull return null, which takes the
                // logging branch instead of opening a dialog.
                val index = (param as Number).toInt()
                if (scheduleItem.items.getOrNull(index)
                        ?.let { scheduleItem.showScheduleDialog(it); true } == null) {
                    AnalyticsTracker.getInstance()
                    AppLogger.logEmptyScheduleInHourPicker(context)
                }
            }
        }
    }
}
