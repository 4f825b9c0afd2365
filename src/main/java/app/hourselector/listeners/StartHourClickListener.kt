/*
 * A click sets the selector to flexible mode when mode is 0, and to exact mode for any other
 * value, passing true in both cases.
 */
package app.hourselector.listeners

import android.view.View
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector

class StartHourClickListener(private val selector: WebelStartHourSelector, private val mode: Int): View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> selector.setFlexibleMode(true)
            else -> selector.setExactMode(true)
        }
    }
}
