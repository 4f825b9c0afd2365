/*
 * Holder for CategoryAdapter's "add payment method" row. It exposes the text view for binding and
 * forwards every row tap to the adapter.
 */
package app.payments.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.bindings.TextItemBinding
import app.dimens.UiUtils

class AddPaymentViewHolder(
    val adapter: CategoryAdapter,
    binding: TextItemBinding
) : RecyclerView.ViewHolder(
    binding.root
), View.OnClickListener {

    val textView: TextView = binding.text

    init {
        UiUtils.setDefaultTouchListener(itemView, 0f, 3)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // When onAddCardClick has not been set, the tap is ignored.
        adapter.onAddCardClick?.invoke()
    }
}
