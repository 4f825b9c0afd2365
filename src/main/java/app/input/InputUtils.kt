package app.input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focus handling for input fields. */
object InputUtils {
    /** Moves the focus to the field and opens the keyboard on the view that took it. */
    @JvmStatic
    fun focusField(context: Context, field: View) {
        field.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(field.findFocus() ?: field, InputMethodManager.SHOW_IMPLICIT)
    }
}
