/*
 * Shows one card row and keeps its icon, number, amount and options views for the adapter to fill;
 * tapping the row passes the matching item to the adapter's item click listener, if one is set.
 */
package app.payments.adapter

import app.dispatch.SevenViewBinding
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dimens.UiUtils

class CardViewHolder(
    val adapter: ProfileAdapter,
    binding: SevenViewBinding
) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {

    val typeIcon: ImageView = binding.e as ImageView
    val cardNumber: TextView = binding.g as TextView
    val actualAmount: TextView = binding.f as TextView
    val optionsIcon: ImageView = binding.d as ImageView

    init {
        UiUtils.setDefaultTouchListener(binding.getRoot(), 0.0f, 3)
        binding.getRoot().setOnClickListener(this)
    }

    override fun onClick(view: View) {
        with(adapter) {
            // Skips taps while the holder has no valid position, so items is never indexed with
            // -1.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(items[bindingAdapterPosition])
            }
        }
    }
}
