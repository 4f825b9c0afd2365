/*
 * Closes the bottom sheet by cancelling it; the variant is checked, but every branch, including
 * else, makes the same cancel call.
 */
package ui.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

class SafeClickListenerPair(
    private val dialog: BaseModalDialog,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> dialog.cancel()
            1 -> dialog.cancel()
            2 -> dialog.cancel()
            3 -> dialog.cancel()
            4 -> dialog.cancel()
            else -> dialog.cancel()
        }
    }
}
