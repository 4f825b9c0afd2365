/*
 * Time-picker listener that enables the binding's main button only when the chosen range is valid.
 * The minute comes from the picker's displayed labels rather than the raw index and is combined
 * with the hour into minutes since midnight. Kind 0 treats the change as the end time; other kinds
 * treat it as the start.
 */
package app.errors

import android.widget.NumberPicker
import android.widget.TimePicker
import app.data.DialogShareQrBinding
import app.dimens.sinceMinutes
import app.dimens.untilMinutes
import es.zalvivo.webel.components.WebelMainButton

internal class TimeChangedListener(
    private val binding: DialogShareQrBinding,
    private val minutePicker: NumberPicker,
    private val otherMinutePicker: NumberPicker,
    private val kind: Int) : TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when (kind) {
            0 -> {
                // Example: hour 9 with minute index 2 and labels 00, 15, 30, 45 gives 9*60+30 =
                // 570. The comparison is strict, so equal start and end leaves the button
                // disabled.
                val untilMinutes = (hourOfDay * 60) +
                        minutePicker.displayedValues[minute].toInt()
                (binding.button as WebelMainButton)
                    .setEnable(untilMinutes > binding.sinceMinutes(otherMinutePicker))
            }
            else -> {
                // Mirrors kind 0: the new start must be strictly before the end computed from
                // otherMinutePicker.
                val sinceMinutes = (hourOfDay * 60) +
                        minutePicker.displayedValues[minute].toInt()
                (binding.button as WebelMainButton)
                    .setEnable(sinceMinutes < binding.untilMinutes(otherMinutePicker))
            }
        }
    }
}
