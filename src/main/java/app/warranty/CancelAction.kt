/*
 * Passes the chosen date to the optional callback, then cancels the bottom sheet; kind 0 and every
 * other kind do the same.
 */
package app.warranty

import app.ui2.ServiceDateClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import java.util.Date

class CancelAction(
    private val callback: ServiceDateClickHandler?,
    private val date: Date,
    private val cancellable: BaseModalDialog,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // A null callback skips the date report, but the sheet is still cancelled.
                callback?.invoke(date)
                cancellable.cancel()
            }
            else -> {
                callback?.invoke(date)
                cancellable.cancel()
            }
        }
    }
}
