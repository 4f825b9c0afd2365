/*
 * Forwards a tap on a day cell to the adapter's selectionListener with that day's Calendar; both
 * kinds behave the same way.
 */
package app.calendar

import android.view.View
import calendar.DayItem
import java.util.Date

class DayClickListener(
    @JvmField val adapter: DayCarouselAdapter,
    @JvmField val holder: DayViewHolder,
    @JvmField val dayItem: DayItem,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(this.kind) {
            0 -> {
                val time: Date = dayItem.calendar.time
                // -1 is RecyclerView.NO_POSITION, so a holder no longer bound to an item reports
                // nothing; a null listener also means the tap is ignored.
                if (holder.bindingAdapterPosition != -1) {
                    val callback = adapter.selectionListener
                    if (callback != null) callback.invoke(dayItem.calendar)
                }
            }
            else -> {
                val time: Date = dayItem.calendar.time
                if (holder.bindingAdapterPosition != -1) {
                    val callback = adapter.selectionListener
                    if (callback != null) callback.invoke(dayItem.calendar)
                }
            }
        }
    }
}
