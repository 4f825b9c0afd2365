package dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dimens.UiUtils.setSafeClickListener
import app.dimens.hide
import app.model.DateSelectionMode
import bindings.BottomSheetCalendarBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import helpers.PreferencesHelper.setLocalizedText
import java.util.Calendar
import java.util.Date

/**
 * Opens a one-day calendar sheet for the start (or, with isStartDate false, the end) of a
 * contract: only the weekdays in daysEnable (Monday = 0) between startDate and endDate can be
 * picked. The picked date is passed to onDateSelected; closing or cancelling passes null.
 */
fun BaseActivity<*>.showContractStartDateDialog(
    startDate: Calendar,
    endDate: Calendar?,
    daysEnable: ArrayList<Int>,
    isStartDate: Boolean,
    onDateSelected: (Date?) -> Any?
) {
    val dialog = BottomSheetDialog(this)
    val calendarBinding = BottomSheetCalendarBinding.inflate(LayoutInflater.from(this))
    // Picking a day confirms it at once, so the confirm button is hidden.
    hide(calendarBinding.wbtnSelectDates)
    setLocalizedText(if (isStartDate) R.string.start_date else R.string.end_date, calendarBinding.txtTitle)
    setLocalizedText(
        if (isStartDate) R.string.receive_first_service else R.string.what_day_would_like_receive_last_service,
        calendarBinding.txtText
    )
    calendarBinding.calendar.setCalendarStyle(DateSelectionMode.SELECTED_PER_DAY_NAVY)
    calendarBinding.calendar.setOnDateChangeListener {
        onDateSelected(it.time)
        dialog.dismiss()
    }
    calendarBinding.calendar.configure(daysEnable, minDate = startDate, maxDate = endDate, selectedDate = null)
    setSafeClickListener(calendarBinding.ivClose) {
        onDateSelected(null)
        dialog.dismiss()
    }
    dialog.setOnCancelListener { onDateSelected(null) }
    dialog.setContentView(calendarBinding.root)
    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
    BottomSheetBehavior.from(bottomSheet!! as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
    dialog.show()
}
