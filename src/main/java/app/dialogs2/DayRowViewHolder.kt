package app.dialogs2

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TitleSubtitleBinding

/**
 * RecyclerView.ViewHolder that holds references to the subviews of a day row.
 */
class DayRowViewHolder(binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Row subviews are looked up once per holder and reused on each bind.
     */
    val dayText: TextView = binding.txtDay
    val sinceToText: TextView = binding.txtSinceTo
}
