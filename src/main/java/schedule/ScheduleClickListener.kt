/*
 * View click handler that forwards the holder's current adapter position to a callback chosen by
 * eventType. Types 0 and 1 both call the adapter's onItemClick. Any other type uses
 * adapter.context as an Int callback.
 */
package schedule

import android.view.View
import app.professional.gallery.MixedItemAdapter

class ScheduleClickListener(
    private val adapter: MixedItemAdapter,
    private val holder: ScheduleViewHolder,
    private val eventType: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        // -1 is RecyclerView's NO_POSITION, so clicks that arrive while the item is removed or not
        // yet laid out are ignored.
        if (this.holder.bindingAdapterPosition != -1) {
            when (this.eventType) {
                0 -> {
                    val onClickListener = adapter.onItemClick
                    onClickListener?.invoke(holder.bindingAdapterPosition)
                    return
                }

                1 -> {
                    val onClickListener = adapter.onItemClick
                    onClickListener?.invoke(holder.bindingAdapterPosition)
                    return
                }

                else -> {
                    // The cast passes only if context is null or a function; any other value
                    // throws ClassCastException here.
                    @Suppress("UNCHECKED_CAST")
                    val onClickListener = adapter.context as ((Int) -> Unit)?
                    onClickListener?.invoke(holder.bindingAdapterPosition)
                    return
                }
            }
        }
    }
}
