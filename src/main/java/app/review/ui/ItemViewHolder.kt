/*
 * Row holder for RatingsAdapter that keeps only the clItem view of its binding, cast to
 * ConstraintLayout, together with the adapter.
 */
package app.review.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import layouts.FragmentProfileBinding

class ItemViewHolder(val adapter: RatingsAdapter, binding: FragmentProfileBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemLayout: ConstraintLayout = binding.clItem as ConstraintLayout
}
