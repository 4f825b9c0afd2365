/*
 * Toggles one day cell's selection on click and reports its index to the selector's listener. When
 * the toggle is restricted to the enabled state, clicks are ignored while the selector is
 * disabled.
 */
package app.daypicker

import android.view.View
import androidx.appcompat.widget.DayCell
import es.zalvivo.webel.components.daySelector.WebelDaySelector

class DaySelectorClickListener(val toggle: DayCell, val daySelector: WebelDaySelector, val dayView: DayCell, val dayIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val enableToggle = toggle.onlyWhenEnabled
        // This passes when the toggle is unrestricted, or when it is restricted and the selector
        // is enabled.
        if (!enableToggle || enableToggle && daySelector.enabled) {
            if (toggle.toggleable) {
                val checkState = dayView.selected
                dayView.select(!checkState)
                daySelector.onEnableDaySelectedListener?.invoke(dayIndex)
            }
        }
    }
}
