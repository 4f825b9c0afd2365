/*
 * Invokes an optional callback when a dialog is cancelled; every kind calls it, but kind 2
 * requires it non-null and throws NullPointerException otherwise.
 */
package app.errors

import android.content.DialogInterface

internal class CancelCallbackListener(private val callback: (() -> Unit)?, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> callback?.invoke()
            1 -> callback?.invoke()
            2 -> callback!!.invoke()
            3 -> callback?.invoke()
            else -> callback?.invoke()
        }
    }
}
