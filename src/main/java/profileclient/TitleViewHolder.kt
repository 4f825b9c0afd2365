/*
 * View holder for a title row, exposing the binding's title text view.
 */
package profileclient

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.HomeDirectionBinding

internal class TitleViewHolder(binding: HomeDirectionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView = binding.txtTitle
}
