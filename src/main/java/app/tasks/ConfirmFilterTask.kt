package app.tasks

import availability.hourly.AvailabilityFilterFragment
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import java.util.Calendar

/**
 * The confirmation of a start within the next 24 hours: builds the filter from the date, start and
 * offset chosen and hands it to the callback as a complete choice.
 */
class ConfirmFilterTask(
    private val callback: (AvailabilityFilterInner?, Boolean) -> Unit,
    private val fragment: AvailabilityFilterFragment,
    private val date: Calendar?,
    private val startMinutes: Int?,
    private val minuteOffset: Int?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback(AvailabilityFilterFragment.createFilter(date, startMinutes, minuteOffset), true)
    }
}
