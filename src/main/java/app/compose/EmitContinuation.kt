/*
 * Continuation for a suspended FlowEmitter.emit. When resumed, it stores the Result in value, sets
 * the sign bit of labelBits and calls owner.emit again with itself.
 */
package app.compose

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val owner: FlowEmitter,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var source: FlowEmitter? = null
    var result: Any? = null
    var value: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result
        labelBits = labelBits or Integer.MIN_VALUE

        return owner.emit(null, this)
    }
}
