/*
 * Builds the schedule list for one month in up to four phases, and each phase is skipped once an
 * earlier one sets abandoned. The phases cover the current day and its range when the month is the
 * current one, then the owner's first and last disabled dates, then filler schedules for the days
 * still left. A single Calendar, working, walks forward through the month while cursor tracks its
 * day number, so each phase starts where the previous one left off. Results go to owner.schedules,
 * and the hour selector and any visible hour sheet are refreshed even when a phase abandoned.
 */
package app.availability

import app.dispatch.DelayedAction
import app.bindings.CalendarBinding
import app.util.AppUtils
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.ArrayList
import java.util.Calendar

class LoadMonthSchedulesCoroutine(
    private val owner: OnceServiceSelectDateHourFragment,
    private val month: Calendar,
    private val binding: CalendarBinding
) {
    suspend fun run() {
        val fiveDaysFromNow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 5)
        }

        // This is read before any phase appends, so it is true only when the owner had no
        // schedules at all; it gates the delayed action posted at the end.
        val isFirstLoad = owner.schedules.isEmpty()
        val targetDate = month.time
        val originalMonthTime = month.time
        val monthSchedules = ArrayList<Schedule>()
        val today = Calendar.getInstance()
        val working = Calendar.getInstance().apply { time = originalMonthTime }
        // Working starts on day 1 of the loaded month, so monthEnd is that month's length, e.g. 30
        // for a 30-day month.
        working[Calendar.DAY_OF_MONTH] = 1
        val monthEnd = working.getActualMaximum(Calendar.DAY_OF_MONTH)
        val currentMonthExists = AppUtils.isSameMonthAsDate(working, today.time)

        var cursor = 1

        // ── Phase 1: the loaded month is the current month ──────────────
        var abandoned = false
        // A failed day or range check abandons every phase below. Stepping past the current month
        // also abandons them, and in that case the collected schedules are stored in that branch,
        // because the filler phase that would store them is skipped.
        if (currentMonthExists) {
            val (todaySchedule, todayOk) = owner.checkDayAvailability(working, true)
            if (!todayOk) {
                abandoned = true
            } else {
                todaySchedule?.let(monthSchedules::add)

                val (todaySchedules, todaySchedulesOk) = owner.buildSchedulesForRange(working, true)
                if (!todaySchedulesOk) {
                    abandoned = true
                } else {
                    monthSchedules.addAll(todaySchedules)
                    working.add(Calendar.DAY_OF_MONTH, 1)
                    cursor = working[Calendar.DAY_OF_MONTH]
                    val inCurrentMonth = AppUtils.isSameMonthAsDate(working, today.time)
                    if (!inCurrentMonth) {
                        owner.schedules.addAll(monthSchedules)
                        abandoned = true
                    }
                }
            }
        }

        // ── Phase 2: first disabled date ────────────────────────────────
        if (!abandoned) {
            val firstDisabledDate = owner.firstDisabledDate
            if (firstDisabledDate != null) {
                working.time = firstDisabledDate

                val (disabledDaySchedule, disabledOk) = owner.checkDayAvailability(working, false)
                if (!disabledOk) {
                    abandoned = true
                } else {
                    disabledDaySchedule?.let(monthSchedules::add)

                    val (disabledRangeSchedules, rangeOk) =
                        owner.buildSchedulesForRange(working, false)
                    if (!rangeOk) {
                        abandoned = true
                    } else {
                        monthSchedules.addAll(disabledRangeSchedules)
                        working.add(Calendar.DAY_OF_MONTH, 1)
                        cursor = working[Calendar.DAY_OF_MONTH]
                        // Clearing the date means later runs skip this phase.
                        owner.firstDisabledDate = null
                    }
                }
            }
        }

        // ── Phase 3: last disabled date ─────────────────────────────────
        if (!abandoned) {
            val lastDisabledDate = owner.lastDisabledDate
            if (lastDisabledDate != null) {
                working.time = lastDisabledDate

                val (lastDisabledRangeSchedules, rangeOk) =
                    owner.buildSchedulesForRange(working, false)
                if (!rangeOk) {
                    abandoned = true
                } else {
                    monthSchedules.addAll(lastDisabledRangeSchedules)
                    working.add(Calendar.DAY_OF_MONTH, 1)
                    cursor = working[Calendar.DAY_OF_MONTH]
                    owner.lastDisabledDate = null
                }
            }
        }

        // ── Phase 4: remaining days ─────────────────────────────────────
        if (!abandoned) {
            while (cursor <= monthEnd) {
                // Each remaining day gets a filler schedule from minute 0 to 1425 (24*60 - 15).
                // With cursor 28 and monthEnd 30, the loop adds three schedules, for days 28, 29
                // and 30.
                monthSchedules.add(
                    Schedule(
                        0,
                        (24 * 60) - 15,
                        AppUtils.dayOfWeekMondayFirst(working),
                        working.time
                    )
                )
                working.add(Calendar.DAY_OF_MONTH, 1)
                cursor++
            }

            owner.schedules.addAll(monthSchedules)
        }

        val selectedDate = owner.resolveStartDate(month.time)
        owner.updateHourSelector(
            monthSchedules,
            targetDate,
            selectedDate,
            AppUtils.isSameMonth(month, fiveDaysFromNow)
        )

        // The delayed action is posted on the back button, 2000 ms later, only on the first load.
        if (isFirstLoad) {
            (binding.button as WebelBackButton).postDelayed(DelayedAction(20, owner, binding), 2000L)
        }

        owner.hourFragment?.takeIf { it.isVisible }?.setSchedules(owner.schedules)
    }
}
