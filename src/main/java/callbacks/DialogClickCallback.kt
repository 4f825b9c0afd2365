package callbacks

import android.app.Dialog

/**
 * Click and date callbacks of the info and calendar dialogs; [kind] tells which one this is.
 * Kind 0 (close button of an info dialog) answers true, kind 9 (a calendar day) hands over the
 * picked Calendar and kind 10 (close button of a calendar dialog) answers null. The dialog is
 * dismissed first in every case.
 */
class DialogClickCallback(
    private val callback: ((Any?) -> Unit)?,
    private val dialog: Dialog,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        dialog.dismiss()
        when (kind) {
            0 -> callback?.invoke(true)
            9 -> callback?.invoke(value)
            else -> callback?.invoke(null)
        }
    }
}
