/*
 * Handles a WebelServiceDirection event by mode. It can open the address on a map, call the edit
 * or edit details callback, or post an address result to the UI thread.
 */
package app.ui2

import app.session3.DelayedAction
import app.cancellation.modal.DelayedAddressAction
import app.model.IntentHelper
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity

class ServiceDirectionClickHandler(private val direction: WebelServiceDirection,
                                   private val mode: Int) : (Any?) -> Unit {
    /**
     * value is only read in MODE_ADDRESS_RESULT; unlisted modes such as 3 fall back to the edit
     * callback.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            MODE_MAP ->
                IntentHelper.openMap(direction.context, direction.address)
            MODE_MESSAGE ->
                direction.onEditClick?.invoke()
            MODE_CALL ->
                direction.onEditDetailsClick?.invoke()
            MODE_ADDRESS_RESULT -> {
                // Receives an address or null; either way the view is updated on the UI thread.
                val address = value as android.location.Address?
                val activity = direction.context as? BaseActivity<*>
                // When the context is not a BaseActivity, activity is null and neither action is
                // posted. A value that is not an Address makes the cast above throw.
                if (address == null) {
                    activity?.runOnUiThread(DelayedAction(direction, 20))
                } else {
                    activity?.runOnUiThread(DelayedAddressAction(8, direction, address))
                }
            }
            else -> direction.onEditClick?.invoke()
        }
    }

    companion object {
        const val MODE_MAP = 0
        const val MODE_MESSAGE = 1
        const val MODE_CALL = 2
        const val MODE_ADDRESS_RESULT = 4
    }
}
