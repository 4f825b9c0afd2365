package app.daypicker

import android.view.View
import androidx.appcompat.widget.w_2
import es.zalvivo.webel.components.daySelector.WebelDaySelector

class DaySelectorClickListener(val toggle: w_2, val daySelector: WebelDaySelector, val dayView: w_2, val dayIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val enableToggle = toggle.f
        // The check passes when the toggle flag is off, or when it is on and the selector is
        // enabled.
        if (!enableToggle || enableToggle && daySelector.enabled) {
            if (toggle.d) {
                val checkState = dayView.e
                // Flips the day's current check state before the listener is told which index
                // changed.
                dayView.d(!checkState)
                daySelector.onEnableDaySelectedListener?.invoke(dayIndex)
            }
        }
    }
}
