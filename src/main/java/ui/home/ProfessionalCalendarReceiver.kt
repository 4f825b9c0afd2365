/*
 * Listens for professional-calendar update broadcasts and asks the fragment to reload events for
 * the calendar's selected day when the update could touch the shown month. The payload is read
 * from the intent as a serializable ProfessionalCalendar, and handling ends if the payload is
 * missing or the fragment has no binding. Each changed range is tested against the selected day's
 * month. The first match reloads once and leaves onReceive through a non-local return.
 */
package ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import es.zalvivo.webel.models.internal.SocketMessage
import app.dimens.UiUtils
import app.util.AppUtils
import java.util.Calendar
import java.util.Locale

class ProfessionalCalendarReceiver(private val calendarFragment: CalendarProfessionalFragment): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which matches no branch, so nothing happens.
        when (intent?.action) {
            "BROADCAST_MANAGER_UPDATE_PROFESSIONAL_CALENDAR" -> {
                val professionalCalendar = UiUtils.getSerializableExtraSafe<SocketMessage.DataByType.ProfessionalCalendar>(intent, "professionalCalendar", SocketMessage.DataByType.ProfessionalCalendar::class.java) ?: return
                val binding = calendarFragment.binding ?: return
                val calendarView = binding.cvService
                // An update without ranges is treated as touching every month and always reloads.
                if (professionalCalendar.ranges == null) {
                    calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                } else {
                    // Reload the services when a changed range touches the selected month
                    professionalCalendar.ranges?.forEach { range ->
                        val currentBinding = calendarFragment.binding ?: return@forEach
                        val calendarDay = (currentBinding.cvService as WebelCalendar).selectedDay
                        val startDate = range.startDate
                        val endDate = range.endDate
                        // A range with neither date set is taken as unbounded and reloads in the
                        // else branch.
                        if (startDate != null || endDate != null) {
                            // Fast path: a start or end date inside the selected month reloads at
                            // once. For example, 10 May to 2 August with May selected.
                            if (startDate != null && endDate != null && (AppUtils.isSameMonthAsDate(calendarDay, startDate) || AppUtils.isSameMonthAsDate(calendarDay, endDate))) {
                                calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                                return
                            }

                            if (startDate != null && endDate != null) {
                                val startDateCalendar = Calendar.getInstance()
                                startDateCalendar.time = startDate

                                val endDateCalendar = Calendar.getInstance()
                                endDateCalendar.time = endDate

                                // Covers ranges spanning the selected month, e.g. March to June
                                // with May selected, or November to February with December; year
                                // and month are compared as one ordered value.
                                if (AppUtils.isYearMonthNotAfter(startDateCalendar, calendarDay.time) &&
                                    AppUtils.isYearMonthNotAfter(calendarDay, endDateCalendar.time)
                                ) {
                                    calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                                    return
                                }
                            }

                            // An open-ended range from a start date matches any selected month at
                            // or after the start's month.
                            if (startDate != null && endDate == null) {
                                // For example, with a start in April, selecting June reloads,
                                // while selecting February falls through to the next range.
                                val startSelect = Calendar.getInstance(Locale.ENGLISH)
                                startSelect.time = startDate
                                if (AppUtils.isYearMonthNotAfter(startSelect, calendarDay.time)) {
                                    calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                                    return
                                }
                            }

                            // An end-only range matches any selected month up to the end's month.
                            // For example, an end in August with June selected reloads.
                            if ((startDate == null && endDate != null) && AppUtils.isYearMonthNotAfter(calendarDay, endDate)) {
                                calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                                return
                            }
                        } else {
                            calendarFragment.loadEvents((calendarView as WebelCalendar).selectedDay)
                            return
                        }
                    }
                }
            }
        }
    }
}
