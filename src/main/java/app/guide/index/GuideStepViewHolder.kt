/*
 * Keeps typed references to a step row's title, icon, content layout and card. They are cast once
 * from the binding, where the adapter passes the card as both root and parent.
 */
package app.guide.index

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import layouts.FragmentProfileBinding
import com.google.android.material.card.MaterialCardView

class GuideStepViewHolder(
    val adapter: GuideStepAdapter,
    binding: FragmentProfileBinding
) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

    val titleView = binding.txtTitle as TextView
    val iconView = binding.ivIcon as ImageView
    val contentLayout = binding.clItem as ConstraintLayout
    val cardView = binding.parent as MaterialCardView
}
