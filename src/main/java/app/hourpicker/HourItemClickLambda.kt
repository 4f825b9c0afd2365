/*
 * Forwards a click on an hour item to the adapter's onSlotClick with the holder's position, and
 * skips holders whose position is -1 (RecyclerView.NO_POSITION).
 */
package app.hourpicker

import android.view.View

class HourItemClickLambda(
    private val owner: HourAdapter,
    private val holder: HourViewHolder,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(v: View) {
        val bindingAdapterPosition = holder.bindingAdapterPosition
        if (bindingAdapterPosition == -1) return
        owner.onSlotClick?.invoke(holder.bindingAdapterPosition)
    }
}
