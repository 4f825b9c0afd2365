/*
 * Lists work areas with a check box each, ticked when the same id appears in workAreas. Box and
 * row taps only pass the area's id to onWorkAreaClick through toggleItem; the adapter never
 * changes workAreas itself, so the boxes follow it on the next bind.
 */
package app.workarea

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.bindings.ItemWorkAreaSelectorBinding
import helpers.inflate
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.WorkArea

class WorkAreaAdapter: BaseListAdapter() {
    /**
     * Must be set before the first bind; reading it earlier throws.
     */
    lateinit var workAreas: ArrayList<WorkArea>
    var onWorkAreaClick: ((String) -> Unit)? = null

    companion object {
        fun toggleItem(owner: WorkAreaAdapter, holder: WorkAreaViewHolder) {
            // NO_POSITION means the holder is being removed or not yet laid out, so the click is
            // dropped instead of indexing items with -1.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                owner.onWorkAreaClick?.invoke((owner.items[holder.bindingAdapterPosition] as WorkArea).id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemWorkAreaSelectorBinding.bind(parent.inflate(R.layout.item_work_area_selector, parent, false))
        return WorkAreaViewHolder(this, itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castedHolder = holder as WorkAreaViewHolder
        val workArea = items[position] as WorkArea
        castedHolder.apply {
            nameText.text = workArea.name
            val isSelected = owner.workAreas.firstOrNull { it.id == workArea.id } != null
            checkBox.apply {
                isChecked = isSelected
                setOnClickListener {
                    WorkAreaAdapter.toggleItem(owner, castedHolder)
                }
            }
        }
    }
}
