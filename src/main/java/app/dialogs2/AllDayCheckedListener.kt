package app.dialogs2

import android.view.View
import android.widget.CompoundButton
import app.bindings.MessagingBinding

/**
 * Listener for the "all day blocked" switch. It toggles visibility of the hours block and
 * updates the fragment button state.
 */
class AllDayCheckedListener(
    private val fragment: OneDayEventFragment,
    private val binding: MessagingBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        with(fragment) {
            // Any switch change marks the form as changed, whether it was turned on or off.
            hasChanges = true
            // When all day is checked, the hours picker is hidden because the whole day is
            // blocked. updateButtonState then reads the new checked state.
            this@AllDayCheckedListener.binding.clHoursBlocked.visibility = if (isChecked) View.GONE else View.VISIBLE
            updateButtonState()
        }
    }
}
