/*
 * Row holder for WorkAreaAdapter whose whole row toggles the check box and reports through
 * toggleItem.
 */
package app.workarea

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemWorkAreaSelectorBinding

@Suppress("WeakerAccess")
class WorkAreaViewHolder(
    val owner: WorkAreaAdapter,
    itemBinding: ItemWorkAreaSelectorBinding
) : RecyclerView.ViewHolder(itemBinding.rootView), View.OnClickListener {
    val nameText = itemBinding.txtName
    val checkBox = itemBinding.checkBox

    init {
        with(itemBinding) {
            rootView.setOnClickListener(this@WorkAreaViewHolder)
        }
    }

    override fun onClick(v: View) {
        with(checkBox) {
            // A tap on the row outside the box doesn't toggle it, so the state is flipped here
            // before reporting.
            isChecked = !isChecked
        }

        WorkAreaAdapter.toggleItem(owner, this@WorkAreaViewHolder)
    }
}
