/*
 * Row holder for a request card that exposes the card's title, subtitle, hours, pending-acceptance
 * text and two images as public fields. It routes a click anywhere on the card to
 * MixedItemAdapter.dispatchClick, passing itself as the row.
 */
package ui.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CalendarBinding
import app.ui.dispatch.MixedItemAdapter

class RequestItemViewHolder(
    val presenter: MixedItemAdapter,
    binding: CalendarBinding,
) : RecyclerView.ViewHolder(binding.card), View.OnClickListener {

    val title: TextView = binding.title
    val subtitle: TextView = binding.subtitle
    val hours: TextView = binding.hours
    val toBeAccepted: TextView = binding.toBeAccepted
    val image: ImageView = binding.image
    val category: ImageView = binding.category

    init {
        binding.card.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        MixedItemAdapter.dispatchClick(presenter, this)
    }
}
