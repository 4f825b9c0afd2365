/*
 * Holds one address row for a RecyclerView, caching its two text views and its options icon from
 * the binding so that filling a row needs no repeated view lookups.
 */
package app.address.management

import app.bindings.AddEventBinding
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AddressViewHolder(binding: AddEventBinding) : RecyclerView.ViewHolder(binding.root) {
    val addressView: TextView = binding.txtAddress
    val cpView: TextView = binding.txtCp
    val optionsView: ImageView = binding.ivOptions
}
