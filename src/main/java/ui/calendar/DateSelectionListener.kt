/*
 * Handles each calendar tap as a two-step range choice: the first tap anchors the range in minDate
 * and pendingDate, a later tap closes it in startDate and endDate, and other taps move the anchor.
 * After each tap it refreshes the confirm button, the calendar highlight and both labels from the
 * shared references.
 */
package ui.calendar

import android.content.Context
import app.data.DialogShareQrBinding
import app.util.AppUtils.isSameDayAs
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.calendar.WebelCalendar.Companion.setRange
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DateSelectionListener(
    private val selectingStart: Ref.BooleanRef,
    private val startDate: Ref.ObjectRef<Calendar?>,
    private val endDate: Ref.ObjectRef<Calendar?>,
    private val minDate: Ref.ObjectRef<Calendar?>,
    private val binding: DialogShareQrBinding,
    private val pendingDate: Ref.ObjectRef<Calendar?>,
    private val context: Context,
) : (Calendar) -> Unit {
    override fun invoke(selectedDate: Calendar) {
        // Anchor tap: store the day and treat the next tap as the closing one.
        if (selectingStart.element) {
            CalendarHelpers.setDate(minDate, selectedDate)
            CalendarHelpers.setDate(pendingDate, selectedDate)
            selectingStart.element = false
            startDate.element = null
            endDate.element = null
        } else {

            val minCal = minDate.element
            // Tapping the anchor day again changes nothing, not even the labels.
            if (minCal != null && minCal.isSameDayAs(selectedDate)) return
            // A later date closes the range; an earlier one restarts it
            if (selectedDate.timeInMillis >= minDate.element!!.timeInMillis && startDate.element == null) {
                CalendarHelpers.setDate(startDate, selectedDate)
                CalendarHelpers.setDate(endDate, selectedDate)
            } else {
                // Example: with the anchor on day 10, a tap on day 14 closes the range; a later
                // tap on day 8 reaches this branch because startDate is set, so day 8 becomes the
                // new anchor.
                CalendarHelpers.setDate(minDate, selectedDate)
                CalendarHelpers.setDate(pendingDate, selectedDate)
                startDate.element = null
                endDate.element = null
            }
        }
        (binding.wbtnConfirm as WebelMainButton).setEnable(minDate.element != null && startDate.element != null)
        val s = minDate.element == null
        (binding.calendar as WebelCalendar).setRange(
            pendingDate.element,
            endDate.element,
            s,
        )
        CalendarHelpers.updateDateColors(context, binding, selectingStart)
        // The anchor fills the start label, and startDate fills the end label.
        CalendarHelpers.updateDateLabels(minDate, startDate, binding)
    }
}
