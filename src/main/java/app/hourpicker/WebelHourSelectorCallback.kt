/*
 * Adapts callbacks that take two Any? arguments, an hour and a quarter, onto a WebelHourSelector,
 * with the action code choosing the behaviour. Action 0 forwards the time to the start/end
 * selector, and action 1 reports its total minutes to the warn listener. Action 2 rebuilds the
 * hour grid from copies of all schedules, trimming ends in hourly mode, and marks the grid loaded.
 * Any other action rebuilds the grid from the schedule that contains the chosen start, shifted 30
 * minutes later, and marks it not loaded. Both schedule paths then pass the start and end minutes
 * to the hour change listener.
 */
package app.hourpicker

import collections.CollectionUtils
import app.lists.ListUtils
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.models.internal.availability.Schedule
import app.model.AvailabilityType
import app.model.PricingMode
import app.model.RequestSource

class WebelHourSelectorCallback(private val selector: WebelHourSelector, private val action: Int) : Function2<Any?, Any?, Unit> {

    private fun updateSchedules(hour: Int?, quarter: Int?) {
        when (this.action) {
            2 -> {
                val scheduleList = this.selector.schedules
                val schedules: Iterable<Schedule> = scheduleList
                val collection: MutableCollection<Schedule> = ArrayList(CollectionUtils.sizeOrDefault(schedules, 10))
                val iterator = schedules.iterator()
                while (iterator.hasNext()) {
                    // The end-time edits below act on this new list, built from fresh Schedule
                    // instances, rather than on selector.schedules.
                    val copied = Schedule().hydrateFromSchedule(iterator.next())
                    collection.add(copied)
                }
                val list = ArrayList(collection)
                val copied2 = list.iterator()
                while (copied2.hasNext()) {
                    val schedule = copied2.next()
                    val scheduleType = schedule.type
                    val schedulesSize = list.size
                    // Budget slots keep their end unless they are the only slot of a lead
                    if (this.selector.selectorType == PricingMode.Hourly && (scheduleType != AvailabilityType.AVAILABLE_THROUGH_BUDGET || (this.selector.bookingLeadBudgetType == RequestSource.LEAD && schedulesSize == 1))) {
                        // Example: an hourly schedule ending at 1080 minutes (18:00) is cut to
                        // 1020 (17:00). A budget schedule is cut only when a lead has exactly that
                        // one schedule.
                        val adjusted = schedule.endMinutes - 60
                        schedule.endMinutes = adjusted
                    }
                }
                val hourGrid = this.selector.binding.hourGridLayout
                hourGrid.setSchedules(list)
                val hourGrid2 = this.selector.binding.hourGridLayout
                hourGrid2.selectHour(hour, quarter)
                val hourGrid3 = this.selector.binding.hourGridLayout
                hourGrid3.loaded = true
                val startMinutes = this.selector.binding.startEndSelector.getStartMinutesOrNull()
                val endMinutes = this.selector.binding.startEndSelector.getEndMinutesOrNull()
                val hourChangeListener = this.selector.onHourChangeListener
                hourChangeListener?.invoke(startMinutes, endMinutes)
            }
            else -> {
                val newList = ArrayList<Schedule>()
                val schedules = this.selector.schedules
                val iterator = schedules.iterator()
                var matchingSchedule: Schedule? = null
                while (iterator.hasNext()) {
                    val schedule = iterator.next() as Schedule
                    val scheduleStart = schedule.startMinutes
                    val scheduleEnd = schedule.endMinutes
                    val startMinutes = this.selector.binding.startEndSelector.getStartMinutes()
                    // Picks the first schedule whose range contains the current start minute, with
                    // both ends inclusive. For example, a start of 600 matches a schedule running
                    // from 540 to 600.
                    if (scheduleStart <= startMinutes && startMinutes <= scheduleEnd) {
                        matchingSchedule = schedule
                        break
                    }
                }
                val scheduleMatch: Schedule? = matchingSchedule
                if (scheduleMatch != null) {
                    val matchIndex = schedules.indexOf(scheduleMatch)
                    val copied = Schedule().hydrateFromSchedule(scheduleMatch)
                    // The copy starts 30 minutes after the chosen start, so a start of 600 gives
                    // 630; its end is kept.
                    val newStart = this.selector.binding.startEndSelector.getStartMinutes() + 30
                    copied.startMinutes = newStart
                    // For a lead with exactly two schedules where the match is the first, a copy
                    // of the second schedule is added ahead of the shifted copy.
                    if (this.selector.bookingLeadBudgetType == RequestSource.LEAD && schedules.size == 2 && matchIndex == 0) {
                        val secondSchedule = ListUtils.elementAtOrNull(1, schedules)
                        if (secondSchedule != null) {
                            newList.add(Schedule().hydrateFromSchedule(secondSchedule))
                        }
                    }
                    newList.add(copied)
                    matchingSchedule = copied
                }
                // If no schedule contains the start, the grid keeps its schedules and selection.
                // The listener is still called and the loaded flag is still cleared.
                if (matchingSchedule != null) {
                    val hourGrid = this.selector.binding.hourGridLayout
                    hourGrid.setSchedules(newList)
                    val hourGrid2 = this.selector.binding.hourGridLayout
                    hourGrid2.selectHour(hour, quarter)
                }
                val startMinutes = this.selector.binding.startEndSelector.getStartMinutesOrNull()
                val endMinutes = this.selector.binding.startEndSelector.getEndMinutesOrNull()
                val hourChangeListener = this.selector.onHourChangeListener
                hourChangeListener?.invoke(startMinutes, endMinutes)
                val hourGrid3 = this.selector.binding.hourGridLayout
                hourGrid3.loaded = false
            }
        }
    }

    override fun invoke(hour: Any?, quarter: Any?) {
        when (this.action) {
            // Actions 0 and 1 cast both arguments to Number, so they need non-null values; actions
            // 2 and above accept nulls.
            0 -> selectTime((hour as Number).toInt(), (quarter as Number).toInt())
            1 -> selectTime((hour as Number).toInt(), (quarter as Number).toInt())
            2 -> updateSchedules(hour as Int?, quarter as Int?)
            else -> updateSchedules(hour as Int?, quarter as Int?)
        }
    }

    private fun selectTime(hour: Int, quarter: Int) {
        when (this.action) {
            0 -> {
                this.selector.binding.startEndSelector.setHourQuarter(hour, quarter)
            }
            else -> {
                // Example: hour 9 and quarter 2 give 9 * 60 + 2 * 15 = 570 minutes.
                val totalMinutes = hour * 60 + quarter * 15
                this.selector.onHourWarnSelectListener?.invoke(totalMinutes)
            }
        }
    }
}
