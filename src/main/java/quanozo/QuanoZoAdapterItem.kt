package quanozo

import scheduling.RecurrentDaySchedule

/**
 * A null professionalName makes this a schedule row. A non-null value makes it a callout row.
 */
data class QuanoZoAdapterItem(var scheduleItem: RecurrentDaySchedule, var professionalName: String? = null)
