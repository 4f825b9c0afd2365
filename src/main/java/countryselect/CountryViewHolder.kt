package countryselect

import app.professional.gallery.ItemAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TransitionType

class CountryViewHolder(
    private val adapter: ItemAdapter,
    binding: TransitionType,
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val flagText: TextView = binding.txtFlag
    val nameText: TextView = binding.txtName
    val dialText: TextView = binding.txtDial

    init {
        binding.root.setOnClickListener(this)
    }

    /**
     * Clicks at NO_POSITION, such as while the item is being removed or before layout, are
     * ignored; otherwise the adapter's onItemClick gets the bound item's position.
     */
    override fun onClick(v: View) {
        if (bindingAdapterPosition != RecyclerView.NO_POSITION &&
            bindingAdapterPosition <= adapter.items.size) {
            adapter.onItemClick?.invoke(bindingAdapterPosition)
        }
    }
}
