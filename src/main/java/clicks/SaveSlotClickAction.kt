package clicks

import app.bindings.CalendarBinding
import es.zalvivo.webel.components.rennoRio.WebelRennoRio
import es.zalvivo.webel.models.internal.availability.Schedule
import quanozo.RecurrentRennoRioDialog

/**
 * The save button of the recurrent hour dialog (kind 19): the hours chosen on its selector, for
 * the dialog's day, go back to the screen as a Schedule under "recurrentRennoRio", and the
 * dialog closes.
 */
class SaveSlotClickAction(
    val kind: Int,
    private val dialog: RecurrentRennoRioDialog,
    private val binding: CalendarBinding
) : () -> Unit {

    override fun invoke() {
        val rennoRio = binding.rennoRio as WebelRennoRio
        val schedule = Schedule(rennoRio.getStartMinutes(), rennoRio.getEndMinutes())
        dialog.schedules.firstOrNull()?.let { schedule.day = it.day }
        dialog.listener?.onResult(schedule, "recurrentRennoRio")
        dialog.dismiss()
    }
}
