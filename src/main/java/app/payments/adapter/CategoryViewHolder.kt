/*
 * Looks up the three views of a card row once from a SevenViewBinding, so CategoryAdapter can bind
 * icon, number and options directly.
 */
package app.payments.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dispatch.SevenViewBinding

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    binding: SevenViewBinding
) : RecyclerView.ViewHolder(
    binding.getRoot()
) {

    /**
     * These casts assume fields e, g and d hold an ImageView, a TextView and an ImageView.
     * Otherwise construction throws.
     */
    val typeIconView = binding.e as ImageView
    val numberView = binding.g as TextView
    val optionsView = binding.d as ImageView

}
