/*
 * Action run when the day carousel reaches an end of its loaded days. Kind 0 selects the last
 * loaded day. Any other kind looks at the first loaded day: if that day's month is not after
 * today's month, backward loading stops; otherwise onPreviousMonth is asked for the month before.
 * It returns null when the adapter has no DayItem at the needed end, and Unit otherwise.
 */
package app.calendar

import app.util.AppUtils.isYearMonthNotAfter
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import calendar.DayItem
import java.util.Calendar

class CarouselScrollAction(
    private val carousel: WebelDayCarousel,
    private val kind: Int,
) : () -> Unit? {
    override fun invoke(): Unit? {
        when (kind) {
            0 -> {
                val adapter = carousel.binding.rvDays.adapter
                val lastItem = adapter.items.lastOrNull() as? DayItem
                if (lastItem != null) {
                    // The time is read from a clone, so the DayItem's own Calendar object is not
                    // touched.
                    val date = (lastItem.calendar.clone() as Calendar).time
                    carousel.setSelectedDate(date)
                } else {
                    return null
                }
            }
            else -> {
                val adapter = carousel.binding.rvDays.adapter
                val firstItem = adapter.items.firstOrNull() as? DayItem
                if (firstItem != null) {
                    val previousMonthDate = (firstItem.calendar.clone() as Calendar).time
                    // The date is moved to the first of its month, so the month check and the
                    // one-month step ignore the day. For example, a first item of 15 March becomes
                    // 1 March.
                    val previousMonth = Calendar.getInstance().apply {
                        time = previousMonthDate
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    val currentTime = carousel.today.time
                    if (isYearMonthNotAfter(previousMonth, currentTime)) {
                        // The earliest loaded month is the current one: stop loading backwards
                        val recyclerView = carousel.binding.rvDays
                        recyclerView.backwardEnabled = false
                        recyclerView.setLoading(false)
                    } else {
                        // Calendar rolls the year as needed, so 1 March gives 1 February and 1
                        // January gives 1 December of the year before.
                        previousMonth.add(Calendar.MONTH, -1)
                        carousel.onPreviousMonth?.invoke(previousMonth.time)
                    }
                } else {
                    return null
                }
            }
        }
        return Unit
    }
}
