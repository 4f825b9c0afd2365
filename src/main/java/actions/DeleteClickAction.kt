package actions

import android.view.View
import app.model.SelectionState
import recurrentschedule.RecurrentScheduleAdapter
import recurrentschedule.ScheduleItemViewHolder
import scheduling.RecurrentDaySchedule

/**
 * The delete tap of a weekday row of the recurrent hour selector (kind 27): a day with a chosen
 * range is cleared back to unselected and the adapter's change listener told; on a day without
 * one it counts as a tap on the row.
 */
class DeleteClickAction(
    private val item: RecurrentDaySchedule,
    private val adapter: RecurrentScheduleAdapter,
    private val holder: ScheduleItemViewHolder,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (item.startMinutes != null && item.endMinutes != null) {
            item.startMinutes = null
            item.endMinutes = null
            item.state = SelectionState.UNSELECTED
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
            adapter.onChanged?.invoke()
        } else {
            adapter.notifyItemClicked(holder)
        }
    }
}
