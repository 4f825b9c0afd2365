/*
 * Sets the shared flag before cancelling, so anything reading the ref during cancellation already
 * sees true.
 */
package app.errors

import kotlin.jvm.internal.Ref

internal class CancelFlagLambda(private val result: Ref.BooleanRef, private val dialog: CancellableTask) : () -> Unit {
    override fun invoke() {
        result.element = true
        dialog.cancel()
    }
}
