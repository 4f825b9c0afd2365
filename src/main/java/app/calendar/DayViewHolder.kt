/*
 * Holds the views of one day-carousel item, read from its ItemDayCarouselBinding when the holder
 * is built, with the binding root as the item view; the casts fail at construction if a binding
 * field has a different type.
 */
package app.calendar

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.databinding.ItemDayCarouselBinding

class DayViewHolder(@JvmField val adapter: DayCarouselAdapter, binding: ItemDayCarouselBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    @JvmField
    val txtDay: TextView = binding.txtDay as TextView
    @JvmField
    val txtNumDay: TextView = binding.txtNumDay as TextView
    @JvmField
    val llParent: LinearLayout = binding.llParent as LinearLayout
    @JvmField
    val clParent: ConstraintLayout = binding.clParent as ConstraintLayout

    companion object {
        @JvmField
        val VIEW_TYPE = 0
    }
}
