/*
 * Keeps the suspension state for SuspendOwner.process. On resume it stores the result, marks the
 * label and calls process again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(@JvmField val owner: SuspendOwner, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    @JvmField
    var source: SuspendOwner? = null
    @JvmField
    var collector: FlowCollector? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The unwrapped value is kept so process can read it after resuming.
        this.result = result.value
        // Sign bit marks a resumed call for the owner's state machine
        this.label = this.label or Int.MIN_VALUE
        return this.owner.process(null, this)
    }
}
