/*
 * Reacts to a time-picker change in one of three ways picked by mode. Mode 0 fires the selector's
 * optional callback, mode 1 hides a NumberPicker, and any other mode gates a confirm button. The
 * target is typed Any and cast per mode, so a target of the wrong type for its mode throws a
 * ClassCastException.
 */
package app.hourselector.listeners

import android.widget.NumberPicker
import android.widget.TimePicker
import app.data.DialogShareQrBinding
import app.dimens.hideView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector

class TimeChangeListener(private val target: Any,
                         private val mode: Int):
    TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(p0: TimePicker?, hour: Int, minute: Int) {
        when (mode) {
            0 -> {
                val selector = (target as WebelStartHourSelector)
                // A null callback makes this a no-op.
                selector.onChangeCallback?.invoke()
            }

            1 -> {
                val picker = (target as NumberPicker)
                picker.hideView()
            }

            else -> {
                // For example, 0:00 disables the button, while 0:15 or 1:00 enables it.
                val p = target as DialogShareQrBinding
                val d = p.confirmButton as WebelMainButton
                // Only a non-zero duration can be confirmed
                d.setEnable(hour!=0 || minute!=0)
            }
        }
    }
}
