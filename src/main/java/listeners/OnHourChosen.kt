package listeners

import app.hourpicker.HourItem
import es.zalvivo.webel.components.hourSelector.HourGridLayout
import es.zalvivo.webel.components.WebelLoadingRecyclerView

/**
 * The quarter-hour dialog's answer for one hour slot of the grid: a picked quarter selects the slot
 * and is reported to the grid's listener (the warning one for a negotiable quarter); a cancel only
 * redraws the slot at position.
 */
class OnHourChosen(
    private val layout: HourGridLayout,
    private val hourItem: HourItem,
    private val position: Int,
    private val kind: Int,
) : (Int, Boolean) -> Unit {

    override fun invoke(quarter: Int, negotiable: Boolean) {
        layout.selectHour(hourItem.hour, quarter)
        // The grid's listeners take the picked time in minutes and the slot's position.
        if (negotiable) {
            layout.onHourWarnSelectListener?.invoke(hourItem.hour * 60 + quarter * 15, position)
        } else {
            layout.onHourSelectListener?.invoke(hourItem.hour * 60 + quarter * 15, position)
        }
    }

    fun cancel() {
        (layout.binding.rvHours as WebelLoadingRecyclerView<*>).getAdapter().notifyItemChanged(position)
    }
}
