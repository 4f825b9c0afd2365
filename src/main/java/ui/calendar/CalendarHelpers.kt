/*
 * Helpers for the date-range dialog that work on mutable references shared by its listeners:
 * highlighting the label being chosen, copying a date into a reference, and refreshing both
 * labels, with placeholder texts for unset dates.
 */
package ui.calendar

import android.content.Context
import compat.ColorUtils
import app.data.DialogShareQrBinding
import helpers.PreferencesHelper
import app.model.getThemeColor100
import app.util.AppUtils.formatShortDateWrapped
import es.zalvivo.webel.R
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Locale

object CalendarHelpers {
    /**
     * Exactly one label gets the theme color, and the selectingStart flag decides which one.
     */
    fun updateDateColors(context: Context, binding: DialogShareQrBinding, selectingStart: Ref.BooleanRef) {
        val activeColor = context.getThemeColor100()
        val inactiveColor = ColorUtils.getColor(context, R.color.text)
        if (selectingStart.element) {
            binding.txtStartDate.setTextColor(activeColor)
            binding.txtEndDate.setTextColor(inactiveColor)
        } else {
            binding.txtEndDate.setTextColor(activeColor)
            binding.txtStartDate.setTextColor(inactiveColor)
        }
    }

    fun setDate(dateRef: Ref.ObjectRef<Calendar?>, newDate: Calendar) {
        // The time is copied rather than newDate being stored, so later changes to the caller's
        // Calendar do not leak into the reference.
        if (dateRef.element == null) dateRef.element = Calendar.getInstance(Locale.ENGLISH)
        dateRef.element!!.time = newDate.time
    }

    fun updateDateLabels(minCal: Ref.ObjectRef<Calendar?>, maxCal: Ref.ObjectRef<Calendar?>, binding: DialogShareQrBinding) {
        // A null bound shows a two-line placeholder string instead of a date.
        if (minCal.element != null) {
            binding.txtStartDate.text = formatShortDateWrapped(minCal.element!!.time)
        } else {
            PreferencesHelper.setTextFromResource(R.string.start_date_2_lines, binding.txtStartDate)
        }

        if (maxCal.element != null) {
            binding.txtEndDate.text = formatShortDateWrapped(maxCal.element!!.time)
        } else {
            PreferencesHelper.setTextFromResource(R.string.end_date_2_lines, binding.txtEndDate)
        }
    }
}
