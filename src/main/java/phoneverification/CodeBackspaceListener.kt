/*
 * Moves focus to the previous code field when Delete is pressed in an already empty field, so
 * backspacing walks back across the digits, while the key event is still passed on.
 */
package phoneverification

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import es.zalvivo.webel.components.WebelEditText

class CodeBackspaceListener(
    private val previousEditText: EditText?,
    private val editText: WebelEditText
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean =
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && ( v as EditText).text.isEmpty()) {
            // With no previous field, as on the first one, focus stays where it is.
            previousEditText?.let {
                editText.clearFocus()
                it.requestFocus()
            }
            false
        } else {
            false
        }
}
