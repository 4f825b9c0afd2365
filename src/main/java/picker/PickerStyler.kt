package picker

import android.view.ViewGroup
import android.widget.NumberPicker

/** Brackets a change of a NumberPicker's look: its values stay out of keyboard editing, and it is redrawn after. */
object PickerStyler {
    @JvmStatic
    fun prepareNumberPicker(picker: NumberPicker) {
        picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    @JvmStatic
    fun finishNumberPicker(picker: NumberPicker) {
        picker.invalidate()
    }
}
