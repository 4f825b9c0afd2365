/*
 * Holds one item's views for CategoryIconAdapter: the icon, the label and two container layouts,
 * cast from the binding once. It also keeps the adapter that created it.
 */
package app.category

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import of.CategoryIconBinding

class CategoryIconViewHolder(
    val adapter: CategoryIconAdapter,
    binding: CategoryIconBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val ivIcon: ImageView = binding.ivIcon as ImageView
    val txtCategory: TextView = binding.txtCategory as TextView
    val llItem: LinearLayout = binding.llItem as LinearLayout
    val clItem: ConstraintLayout = binding.clItem as ConstraintLayout
}
