package clicks

import app.bindings.CalendarBinding
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.models.internal.availability.Schedule
import recurrentschedule.RecurrentHourSelectorDialog

/**
 * The save button of the recurrent hour dialog (kind 19): the hours chosen on its selector, for
 * the dialog's day, go back to the screen as a Schedule under "recurrentRennoRio", and the
 * dialog closes.
 */
class SaveSlotClickAction(
    val kind: Int,
    private val dialog: RecurrentHourSelectorDialog,
    private val binding: CalendarBinding
) : () -> Unit {

    override fun invoke() {
        val hourSelector = binding.hourSelector as WebelHourSelector
        val schedule = Schedule(hourSelector.getStartMinutes(), hourSelector.getEndMinutes())
        dialog.schedules.firstOrNull()?.let { schedule.day = it.day }
        dialog.listener?.onResult(schedule, "recurrentRennoRio")
        dialog.dismiss()
    }
}
