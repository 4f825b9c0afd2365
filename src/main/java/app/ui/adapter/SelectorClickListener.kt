/*
 * Handles a click on one item of a list, where kind picks between a popup's settings list and an
 * hour selector, and index names the clicked item.
 */
package app.ui.adapter

import android.view.View
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector

class SelectorClickListener(val index: Int, val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                target as CallbackListener
                val holder = target.holder
                // Clicking the item that is already selected applies nothing, but the popup is
                // still dismissed.
                if (index != target.selectedIndex) {
                    PlayerControlsView.applySelection(holder, target.items[index])
                }
                holder.popupWindow.dismiss()
            }
            else -> {
                // Any kind other than 0 is treated as an hour selector click.
                target as WebelStartHourSelector
                // The change callback runs after the cell is selected, so it sees the new
                // selection.
                target.selectHourCell(index)
                target.onChangeCallback?.invoke()
            }
        }
    }
}
