package app.payments.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.support.v4.media.ViewBindings

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    binding: ViewBindings
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * The binding fields are cast to concrete view types, so a layout with other view types fails
     * when the holder is created.
     */
    val typeIconView = binding.ivTypePayment as ImageView
    val numberView = binding.cardContent as TextView
    val optionsView = binding.ivOptions as ImageView

}
