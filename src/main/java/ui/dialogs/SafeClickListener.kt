/*
 * Runs the optional confirm callback, then closes the bottom sheet: variant 0 cancels it and every
 * other variant dismisses it.
 */
package ui.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

class SafeClickListener(
    private val onConfirm: (() -> Unit)?,
    private val dialog: BaseModalDialog,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        // Variant 0 and any variant outside 1 to 4 require a non-null callback, because the !!
        // throws before the dialog closes.
        when (variant) {
            0 -> { onConfirm!!.invoke(); dialog.cancel() }
            1 -> { onConfirm?.invoke(); dialog.dismiss() }
            2 -> { onConfirm?.invoke(); dialog.dismiss() }
            3 -> { onConfirm?.invoke(); dialog.dismiss() }
            4 -> { onConfirm?.invoke(); dialog.dismiss() }
            else -> { onConfirm!!.invoke(); dialog.dismiss() }
        }
    }
}
