/*
 * One picker hour: its value, its selection state (DISABLE unless the constructor sets another), a
 * quarter count and the schedules covering it.
 */
package app.hourpicker

import es.zalvivo.webel.models.internal.availability.Schedule
import app.model.SelectionState

class HourItem {
    val schedules: ArrayList<Schedule> = ArrayList()
    var count: Int = 0
    val hour: Int
    var status: SelectionState = SelectionState.DISABLE

    constructor(hour: Int, status: SelectionState) {
        this.hour = hour
        this.status = status
    }
}
