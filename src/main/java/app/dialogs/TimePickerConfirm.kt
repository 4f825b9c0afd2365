/*
 * Confirms a duration built from a TimePicker and a NumberPicker. It passes the duration in
 * minutes to the callback with true, then cancels the bottom-sheet dialog. The mode decides which
 * control supplies the hours.
 */
package app.dialogs

import android.widget.NumberPicker
import android.widget.TimePicker
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.data.DialogShareQrBinding

class TimePickerConfirm constructor(
    private val mode: Int,
    private val picker: NumberPicker,
    private val timePickerHolder: DialogShareQrBinding,
    private val callback: (Boolean, Int) -> Unit,
    private val dialog: BaseModalDialog,
) : () -> Unit {

    /**
     * Passing the picker first selects mode 1. The next constructor, which takes the holder first,
     * selects mode 0.
     */
    constructor(
        picker: NumberPicker,
        timePickerHolder: DialogShareQrBinding,
        callback: (Boolean, Int) -> Unit,
        dialog: BaseModalDialog,
    ) : this(1, picker, timePickerHolder, callback, dialog)

    constructor(
        timePickerHolder: DialogShareQrBinding,
        picker: NumberPicker,
        callback: (Boolean, Int) -> Unit,
        dialog: BaseModalDialog,
    ) : this(0, picker, timePickerHolder, callback, dialog)

    override fun invoke() {
        confirm()
    }

    // Mode 0 takes the hours from the time picker and the minutes from the number picker; other modes the reverse.
    private fun confirm() {
        when (this.mode) {
            0 -> {
                val holder = this.timePickerHolder.timePicker
                val timePicker = holder as TimePicker
                // The picker needs displayedValues set and numeric. For example, hour 2 and a
                // displayed "30" give 30 + 120 = 150, while a non-numeric entry makes toInt throw
                // a NumberFormatException.
                val value = this.picker.value
                val displayedValues = this.picker.displayedValues
                val duration = displayedValues[value].toInt() + (timePicker.hour * 60)
                this.callback(true, duration)
                this.dialog.cancel()
            }

            else -> {
                val value2 = this.picker.value
                val displayedValues2 = this.picker.displayedValues
                // For example, a displayed "3" with minute 15 gives 15 + 180 = 195.
                val duration2 =
                    (this.timePickerHolder.timePicker as TimePicker).minute + (displayedValues2[value2].toInt() * 60)
                this.callback(true, duration2)
                this.dialog.cancel()
            }
        }
    }
}
