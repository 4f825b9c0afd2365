/*
 * Handles one availability result. A schedule list is sorted, adjusted for table categories,
 * appended to the owner's cache and pushed to the day and hour selectors and any visible hour
 * sheet. A missing list is treated as a failed request, so the hour sheet is closed if it is
 * visible and a request error is shown.
 */
package app.availability

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.AvailabilityType
import app.util.AppUtils
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.ArrayList
import java.util.Calendar

class ScheduleResultCoroutine(
    private val result: ApiResult,
    private val owner: OnceServiceSelectDateHourFragment,
    private val context: Context,
    private val calendar: Calendar
) {
    suspend fun run() {
        val schedules = result.data as ArrayList<Schedule>?
        if (schedules != null) {
            schedules.sortWith(compareBy { it.date })
            // For table categories, each AVAILABLE_COMPLETE end is moved back by the total
            // duration, e.g. end 1200 with duration 90 becomes 1110. The list is then re-sorted by
            // date and start minute.
            if (owner.bookingData.category.isCategoryTable()) {
                schedules.forEach { schedule ->
                    if (schedule.type == AvailabilityType.AVAILABLE_COMPLETE) {
                        schedule.endMinutes =
                            schedule.endMinutes - owner.bookingData.serviceData.getTotalDuration()
                    }
                }
                schedules.sortWith(compareBy({ it.date }, { it.startMinutes }))
            }

            // Append the new schedules to the list
            owner.schedules.addAll(schedules)

            val targetMonthDate = calendar.time
            // True when the fetched month is the month of the date five days from now.
            val targetMonthSameAsCurrent =
                AppUtils.isSameMonth(calendar, Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 5)
                })

            val selectedDate = owner.resolveStartDate(calendar.time)

            // Update the day and hour selectors with the new data
            owner.updateHourSelector(
                schedules,
                targetMonthDate,
                selectedDate,
                targetMonthSameAsCurrent
            )

            owner.hourFragment?.takeIf { it.isVisible }?.setSchedules(owner.schedules)
        } else {
            val fragment = owner.hourFragment
            val error = result.response
            if (fragment != null && fragment.isVisible) {
                // Close the open hour sheet before showing the error
                fragment.binding?.let { sheetBinding ->
                    fragment.dialog?.setCancelable(true)
                    (sheetBinding.button as WebelCloseButton).callOnClick()
                }
                ErrorDialogs.showRequestError(context, error)
            } else {
                // With no visible sheet, the error dialog is given a callback that calls
                // owner.onDateMissing().
                ErrorDialogs.showRequestError(context, error) {
                    owner.onDateMissing()
                }
            }
        }
    }
}
