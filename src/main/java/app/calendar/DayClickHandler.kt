/*
 * Carousel callback whose argument depends on kind. Kind 0 ignores the argument and reports the
 * selected date. Kind 1 treats it as an adapter position, then selects and refreshes that day. Any
 * other kind forwards it to onSelectionChange as a Date.
 */
package app.calendar

import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import calendar.DayItem
import java.util.Date

class DayClickHandler(
    private val carousel: WebelDayCarousel,
    private val kind: Int,
) : (Any) -> Unit? {
    override fun invoke(arg: Any): Unit? {
        when (kind) {
            0 -> {
                carousel.onSelectionChange?.invoke(carousel.getSelectedDate().time)
            }
            1 -> {
                // arg is the adapter position of the day that was scrolled to
                val adapter = carousel.binding.rvDays.adapter
                // For an out-of-range position, getOrNull gives null and the method returns null.
                // A non-Int argument still throws on the cast.
                val item = adapter.items.getOrNull(arg as Int)
                val day = item as? DayItem
                if (day != null) {
                    carousel.setSelectedDate(day.calendar.time)
                    carousel.refresh()
                } else {
                    return null
                }
            }
            else -> {
                carousel.onSelectionChange?.invoke(arg as Date)
            }
        }
        return Unit
    }
}
