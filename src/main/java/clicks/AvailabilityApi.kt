package clicks

import android.view.View
import androidx.appcompat.widget.DayCell
import es.zalvivo.webel.components.daySelector.WebelDaySelector

/**
 * Tap on a day of WebelDaySelector in its default mode: while the selector is enabled, the day is
 * toggled and the listener told its index.
 */
class AvailabilityApi(
    private val daySelector: WebelDaySelector,
    private val dayView: DayCell,
    private val dayIndex: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!daySelector.enabled) return
        dayView.select(!dayView.selected)
        daySelector.onEnableDaySelectedListener?.invoke(dayIndex)
    }
}
