package app.dialogs2

import android.content.Context
import android.view.View
import app.bindings.FragmentWeeklyEventBinding
import app.bindings.MessagingBinding
import app.model.showKeyboard
import app.model.toggleKeyboard
import app.bindings.AddEventBinding
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/**
 * Focus listener for the title inputs of the event forms.
 * Each instance identifies the binding it's attached to, shows the example hint while
 * the input has focus and then updates the keyboard.
 */
class HintFocusListener(
    // Type of listener: 0 -> one-day event title (MessagingBinding)
    // 1 -> AddEventBinding title
    // 2 -> FragmentWeeklyEventBinding title
    private val kind: Int,
    private val context: Context,
    private val binding: Any,
) : View.OnFocusChangeListener {
    /**
     * The kind chooses the binding cast, the hint text and the keyboard call. A binding of the
     * wrong type for its kind throws ClassCastException.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Doctor appointment hint
                val b = binding as MessagingBinding
                val input = b.wetTitleOneDay
                if (hasFocus) {
                    input.editText.hint = StringManagerProvider.getFormatter().getText(R.string.ie_doctor_appointment)
                } else {
                    // The example hint shows only while the input has focus, and is cleared on
                    // blur.
                    input.editText.hint = null
                }
                // Kind 0 calls toggleKeyboard, like the other kinds.
                context.toggleKeyboard()
            }
            1 -> {
                // English class hint
                val b = binding as AddEventBinding
                val input = b.wetTitle
                if (hasFocus) {
                    input.editText.hint = StringManagerProvider.getFormatter().getText(R.string.ie_english_class)
                } else {
                    input.editText.hint = null
                }
                context.toggleKeyboard()
            }
            else -> {
                // Holidays hint
                val b = binding as FragmentWeeklyEventBinding
                val input = b.wetTitle
                if (hasFocus) {
                    input.editText.hint = StringManagerProvider.getFormatter().getText(R.string.ie_holidays)
                } else {
                    input.editText.hint = null
                }
                context.toggleKeyboard()
            }
        }
    }
}
