package quanozo

import schedule.ScheduleItem

/**
 * A null professionalName makes this a schedule row. A non-null value makes it a callout row.
 */
data class QuanoZoAdapterItem(var scheduleItem: ScheduleItem, var professionalName: String?)
