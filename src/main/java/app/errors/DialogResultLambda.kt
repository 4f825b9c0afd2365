/*
 * No-argument action that reports a fixed boolean to the callback and then cancels the dialog.
 * Kind 0 and the else branch (for example 3 or -1) pass true, while kinds 1 and 2 pass false. Only
 * kinds 0 and 1 tolerate a null callback.
 */
package app.errors

import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

internal class DialogResultLambda(
    private val callback: ((Boolean) -> Unit)?,
    private val dialog: BaseModalDialog,
    private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                callback?.invoke(true)
                dialog.cancel()
            }
            1 -> {
                callback?.invoke(false)
                dialog.cancel()
            }
            2 -> {
                callback!!.invoke(false)
                dialog.cancel()
            }
            else -> {
                callback!!.invoke(true)
                dialog.cancel()
            }
        }
    }
}
