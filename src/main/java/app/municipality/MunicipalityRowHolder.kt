package app.municipality

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AddEventBinding
import app.carousel.ListingAdapter
import app.carousel.ListingAdapter.Companion.handleAddressClick
import es.zalvivo.webel.components.WebelRadioButton

/** An address row of the address list: its radio button, street, address and availability texts. A tap reports the row's address. */
internal class MunicipalityRowHolder(
    val adapter: ListingAdapter,
    binding: AddEventBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val radioButton: WebelRadioButton = binding.radioButton
    val streetText: TextView = binding.txtStreet
    val addressText: TextView = binding.txtAddText
    val enableText: TextView = binding.txtEnable

    init {
        itemView.setOnClickListener { handleAddressClick(adapter) }
    }
}
