/*
 * Holder for the see-more card, shaped like CategoryViewHolder but a separate class, so the casts
 * in onBindViewHolder tell the two kinds apart. It keeps the adapter for sizing, colours and the
 * see-more callback.
 */
package app.category

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.ThreeViewBinding

class ShowMoreViewHolder(
    val adapter: CategoryAdapter,
    binding: ThreeViewBinding,
) : RecyclerView.ViewHolder(binding.b as MaterialCardView) {
    val ivImage: ImageView = binding.d as ImageView
    val txtName: TextView = binding.e as TextView
    val clParent: MaterialCardView = binding.c as MaterialCardView
}
