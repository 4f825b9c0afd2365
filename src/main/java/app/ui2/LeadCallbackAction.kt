/*
 * Index 0 runs the owner's available-professionals callback, and every other index runs its cancel
 * callback, skipping either one if it is null.
 */
package app.ui2

class LeadCallbackAction(val owner: LeadAvailableProfessionalsView, val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> owner.availableProfessionalsCallback?.invoke()
            else -> owner.cancelCallback?.invoke()
        }
    }
}
