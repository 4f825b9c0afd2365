package app.municipality

import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding
import app.carousel.ListingAdapter

/** The add-address button closing the address list; a tap runs the adapter's onAddClick. */
internal class MunicipalityViewHolder(
    val adapter: ListingAdapter,
    binding: TextItemBinding,
) : RecyclerView.ViewHolder(binding.rootView) {
    init {
        itemView.setOnClickListener { adapter.onAddClick?.invoke() }
    }
}
