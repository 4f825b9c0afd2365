package callbacks

import android.app.Dialog

/**
 * Button callback of the two-button info dialog: kind 0 (accept) answers true, kind 1 (cancel)
 * answers false, after the dialog is dismissed.
 */
class DialogSafeClickCallback(
    private val callback: ((Any?) -> Unit)?,
    private val dialog: Dialog,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        callback?.invoke(kind == 0)
    }
}
