/*
 * Row holder for a title entry, exposing the binding's txtTitle view as a TextView.
 */
package app.profile.actions

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.HomeDirectionBinding

class TitleViewHolder(binding: HomeDirectionBinding) : RecyclerView.ViewHolder(binding.root) {
    val title: TextView = binding.txtTitle as TextView
}
