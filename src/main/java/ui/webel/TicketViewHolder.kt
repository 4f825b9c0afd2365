/*
 * Holds the three text views of a ticket row, taken once from the binding so binding needs no
 * lookups.
 */
package ui.webel

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemTicketBinding

class TicketViewHolder(binding: ItemTicketBinding): RecyclerView.ViewHolder(binding.root) {
    val numView: TextView = binding.txtNum
    val categoryNameView: TextView = binding.txtCategoryName
    val priceView: TextView = binding.txtPrice
}
