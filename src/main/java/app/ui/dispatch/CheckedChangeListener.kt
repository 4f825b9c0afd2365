package app.ui.dispatch

import android.widget.CompoundButton
import app.bindings.CalendarBinding

/**
 * The app's own kind of ui.toggle.CheckedChangeListener that callers build, which stays out of the
 * build (its kind 0 drives Material's chip group through the chip's internal listener): the
 * confirm-budget dialog's checkbox, which enables the send button while it is checked.
 */
class CheckedChangeListener(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val binding = target as CalendarBinding
        binding.mainButton.setEnable(isChecked)
    }
}
