/*
 * Shows one title-and-subtitle row whose subtitle holds an amount; a tap anywhere on the row calls
 * the adapter's callback.
 */
package app.payments.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TitleSubtitleBinding
import app.dimens.UiUtils

class ActualAmountViewHolder(
    val adapter: ProfileAdapter,
    binding: TitleSubtitleBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    val actualAmount: TextView = binding.subtitle

    init {
        UiUtils.setDefaultTouchListener(itemView, 0.0f, 3)
        itemView.setOnClickListener(this)
    }

    /**
     * The callback is read as a no-argument function, and a null callback makes the tap do
     * nothing.
     */
    override fun onClick(view: View) {
        (adapter.callback as (() -> Unit)?)?.invoke()
    }
}
