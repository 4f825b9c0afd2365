/*
 * Handles day-selector events for EventWeeklyFragment, with index choosing the behaviour. Index 1
 * gets a weekday number and, when that day is not selected, clears any start or end date falling
 * on it. Every other index gets a clicked View and opens the date picker sheet, or shows a
 * selection error when no day is selected.
 */
package app.dialogs2

import android.view.View
import app.bindings.FragmentWeeklyEventBinding
import app.util.AppUtils
import es.zalvivo.webel.components.daySelector.WebelDaySelector
import java.util.Calendar
import java.util.Locale

class DaySelectorLambda(
    val binding: FragmentWeeklyEventBinding,
    val fragment: EventWeeklyFragment,
    val index: Int,
) : (Any?) -> Unit {
    /**
     * Indices 2 and 3 pass true to showDatePickerSheet, while index 0 and any other index pass
     * false. Each branch checks selectedDays first, so an empty selection never opens the sheet.
     */
    fun handleClick(view: View) {
        when (index) {
            0 -> if ((binding.daySelector as WebelDaySelector).selectedDays.isEmpty()) {
                EventWeeklyFragment.showDaySelectionError(
                    fragment
                )
            } else {
                EventWeeklyFragment.showDatePickerSheet(
                    fragment, false
                )
            }

            2 -> if ((binding.daySelector as WebelDaySelector).selectedDays.isEmpty()) {
                EventWeeklyFragment.showDaySelectionError(
                    fragment
                )
            } else {
                EventWeeklyFragment.showDatePickerSheet(
                    fragment, true
                )
            }

            3 -> if ((binding.daySelector as WebelDaySelector).selectedDays.isEmpty()) {
                EventWeeklyFragment.showDaySelectionError(
                    fragment
                )
            } else {
                EventWeeklyFragment.showDatePickerSheet(
                    fragment, true
                )
            }

            else -> if ((binding.daySelector as WebelDaySelector).selectedDays.isEmpty()) {
                EventWeeklyFragment.showDaySelectionError(
                    fragment
                )
            } else {
                EventWeeklyFragment.showDatePickerSheet(
                    fragment, false
                )
            }
        }
    }


    /**
     * obj must be a Number for index 1 and a View for every other index; any other type makes the
     * cast throw ClassCastException.
     */
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> handleClick(obj as View)
            1 -> {
                val dayOfWeek = (obj as Number).toInt()

                val hasSelectedDay =
                    (binding.daySelector as WebelDaySelector).selectedDays.any { it == dayOfWeek }

                // Example: dayOfWeek 3 is absent from selectedDays and startDate falls on a date
                // whose dayOfWeekMondayFirst is 3, so startDate becomes null and
                // updateStartDateView runs; endDate is checked the same way on its own, so one
                // call may clear both.
                if (!hasSelectedDay) {

                    if (fragment.startDate != null) {
                        val startDayOfWeekCal =
                            Calendar.getInstance(Locale.ENGLISH)
                                .also { it.time = fragment.startDate!! }

                        if (AppUtils.dayOfWeekMondayFirst(startDayOfWeekCal) == dayOfWeek) {
                            fragment.startDate = null
                            fragment.updateStartDateView()
                        }
                    }

                    if (fragment.endDate != null) {
                        val endDayOfWeekCal =
                            Calendar.getInstance(Locale.ENGLISH)
                                .also { it.time = fragment.endDate!! }

                        if (AppUtils.dayOfWeekMondayFirst(endDayOfWeekCal) == dayOfWeek) {
                            fragment.endDate = null
                            fragment.updateEndDateView()
                        }
                    }
                }
            }

            2 -> handleClick(obj as View)
            3 -> handleClick(obj as View)
            else -> handleClick(obj as View)
        }
    }
}
