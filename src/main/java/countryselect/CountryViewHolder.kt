package countryselect

import app.professional.gallery.ItemAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.TransitionType

class CountryViewHolder(
    private val adapter: ItemAdapter,
    binding: TransitionType,
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val flagView: TextView = binding.txtFlag
    val nameView: TextView = binding.txtName
    val dialView: TextView = binding.txtDial

    init {
        binding.root.setOnClickListener(this)
    }

    /**
     * Clicks at NO_POSITION, such as while the item is being removed or before layout, are
     * ignored; otherwise the adapter's onItemClick gets the bound item.
     */
    override fun onClick(v: View) {
        if (bindingAdapterPosition != RecyclerView.NO_POSITION &&
            bindingAdapterPosition <= adapter.items.size) {
            adapter.onItemClick?.invoke(adapter.items[bindingAdapterPosition])
        }
    }
}
