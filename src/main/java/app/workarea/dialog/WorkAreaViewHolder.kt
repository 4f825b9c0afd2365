/*
 * Holds one carousel row of the work area list and exposes its name text and bottom separator for
 * the adapter to fill. It forwards taps on the whole row to the adapter's onItemClick, passing the
 * row's position.
 */
package app.workarea.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.professional.gallery.ItemAdapter
import es.zalvivo.webel.components.WebelSeparatorView

class WorkAreaViewHolder(
    val adapter: ItemAdapter,
    binding: ListingCarouselItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val nameText: TextView = binding.txtName
    val bottomSeparator: WebelSeparatorView = binding.vBottom

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The position is NO_POSITION (-1) while the item is removed or pending layout, so such
        // taps are dropped.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            adapter.onItemClick?.invoke(bindingAdapterPosition)
        }
    }
}
