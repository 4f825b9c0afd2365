/*
 * Turns values sent by the date carousel and hour selector into actions on the owning
 * OnceServiceSelectDateHourFragment, choosing the branch by the mode fixed at construction. Hour
 * picks are routed through onHourPicked, which reads the fragment's bookingLeadBudgetType and the
 * carousel's selected date. Schedule lists update the fragment's selectedMonth before they are
 * handed to the hour selector.
 */
package app.availability

import com.google.firebase.messaging.AlertDialogBuilder
import app.model.RequestSource
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.models.internal.availability.Schedule
import app.bindings.CalendarBinding
import java.util.Date

// DaySelectionCallback.kt — callback shared by the date and hour selection screen:
//   0     -> an hour was picked (param: Int); only SERVICE requests go on
//   1     -> the schedules of the selected day arrived (param: ArrayList<Schedule>)
//   other -> an hour was picked (param: Int); SERVICE requests go on, LEAD requests get an error dialog
class DaySelectionCallback(
    private val binding: CalendarBinding,
    private val owner: OnceServiceSelectDateHourFragment,
    private val mode: Int = 1,
) : Function1<Any, Unit> {

    /**
     * Same as the primary constructor with the first two arguments swapped, except that mode must
     * be given here rather than defaulting to 1.
     */
    constructor(owner: OnceServiceSelectDateHourFragment, binding: CalendarBinding, mode: Int) :
        this(binding, owner, mode)

    private fun onHourPicked(time: Int) {
        when (mode) {
            0 -> {
                if (owner.bookingLeadBudgetType == RequestSource.SERVICE) {
                    val date = (binding.dayCarousel as WebelDayCarousel).getSelectedDate().time
                    // Mode 0 passes true to showBudgetDisabledDialog while the other hour modes
                    // pass false, and both convert the picked value with
                    // AppUtils.dateAfterMinutes.
                    owner.showBudgetDisabledDialog(true, date, AppUtils.dateAfterMinutes(time))
                }
            }
            else -> {
                when (owner.bookingLeadBudgetType) {
                    RequestSource.SERVICE -> {
                        val date = (binding.dayCarousel as WebelDayCarousel).getSelectedDate().time
                        owner.showBudgetDisabledDialog(false, date, AppUtils.dateAfterMinutes(time))
                    }
                    RequestSource.LEAD -> {
                        // When the fragment has no context, for example after it is detached, the
                        // LEAD error dialog is skipped without any other effect.
                        val context = owner.context ?: return
                        AlertDialogBuilder(context).apply {
                            setTitle(R.string.today_day_carousel_leads_error_title)
                            setMessage(R.string.today_day_carousel_leads_error_text)
                            setPositiveButton(R.string.understood, null)
                            show(null)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun invoke(value: Any) {
        when (mode) {
            // A Long or Double is truncated by toInt, and any non-number value fails the cast with
            // a ClassCastException.
            0 -> onHourPicked((value as Number).toInt())
            1 -> {
                // The cast is unchecked, so a list holding other element types is not caught here
                // and only fails where an element is used.
                val schedules: ArrayList<Schedule?> = value as ArrayList<Schedule?>
                // An empty list or a null first element leaves selectedMonth unchanged, while a
                // first schedule with a null date sets it to the current time.
                val first = schedules.firstOrNull()
                if (first != null) {
                    owner.selectedMonth.time = first.date ?: Date()
                }
                (binding.hourSelector as WebelHourSelector).setData(schedules as ArrayList<Schedule>)
            }
            else -> onHourPicked((value as Number).toInt())
        }
    }
}
