/*
 * On cancellation, passes the current value of a shared boolean ref to an optional callback. Both
 * kind branches behave the same, and a null callback makes it a no-op.
 */
package app.errors

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class CancelResultListener(private val callback: ((Boolean) -> Unit)?,
                                    private val result: Ref.BooleanRef,
                                    private val kind: Int)
    : DialogInterface.OnCancelListener {
    /**
     * The ref is read at cancel time, so a write made just before cancel() is reflected.
     */
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> callback?.invoke(result.element)
            else -> callback?.invoke(result.element)
        }
    }
}
