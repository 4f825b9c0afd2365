/*
 * Pairs a day schedule with an optional name; a non-null name marks a callout row.
 */
package recurrentschedule

import scheduling.RecurrentDaySchedule

data class RecurrentScheduleAdapterItem(var scheduleItem: RecurrentDaySchedule, var professionalName: String? = null)
