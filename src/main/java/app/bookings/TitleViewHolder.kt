/*
 * Holder for month heading rows, exposing the binding's text view for BookingsAdapter to fill.
 */
package app.bookings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding

internal class TitleViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.text

}
