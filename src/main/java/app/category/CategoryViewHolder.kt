/*
 * Holder for a plain category card in CategoryAdapter. It exposes the card, image and name views,
 * cast from the binding so a layout mismatch throws, and keeps the adapter for size and click
 * callbacks.
 */
package app.category

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.ThreeViewBinding

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    binding: ThreeViewBinding,
) : RecyclerView.ViewHolder(binding.b as MaterialCardView) {
    val ivImage: ImageView = binding.d as ImageView
    val txtName: TextView = binding.e as TextView
    val clParent: MaterialCardView = binding.c as MaterialCardView
}
