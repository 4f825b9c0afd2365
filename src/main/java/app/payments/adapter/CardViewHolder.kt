package app.payments.adapter

import android.support.v4.media.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dimens.UiUtils

/**
 * Row for one entry of the adapter's items; a tap reports that entry to itemClickListener.
 */
class CardViewHolder(
    val adapter: ProfileAdapter,
    binding: ViewBindings
) : RecyclerView.ViewHolder(binding.layout), View.OnClickListener {

    val typeIcon: ImageView = binding.track as ImageView
    val cardNumber: TextView = binding.icon as TextView
    val actualAmount: TextView = binding.tint as TextView
    val optionsIcon: ImageView = binding.thumb as ImageView

    init {
        UiUtils.setDefaultTouchListener(binding.layout, 0.0f, 3)
        binding.layout.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        with(adapter) {
            // The holder may be detached or its item removed before the click is handled, so
            // NO_POSITION is skipped rather than used as an index.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(items[bindingAdapterPosition])
            }
        }
    }
}
