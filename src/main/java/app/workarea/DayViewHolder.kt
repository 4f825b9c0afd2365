/*
 * Holds the day text and the since-to text of one title-subtitle row, for an adapter to fill.
 */
package app.workarea

import androidx.recyclerview.widget.RecyclerView
import app.bindings.TitleSubtitleBinding

class DayViewHolder(binding: TitleSubtitleBinding): RecyclerView.ViewHolder(binding.root) {
    val dayText = binding.txtDay
    val sinceToText = binding.txtSinceTo
}
