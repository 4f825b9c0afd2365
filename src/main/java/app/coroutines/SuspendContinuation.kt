// Extending the standard library's internal continuation base needs these suppressions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import flow.FlowHandle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the pending values for SuspendableHost.resumeUpdate between suspensions, and carries the
 * saved label and the result of the last resumption.
 */
class SuspendContinuation(val owner: SuspendableHost, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var pendingValue: Any? = null
    var pendingFlow: FlowHandle? = null
    var pendingHost: SuspendableHost? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resumption and the low bits keep the state, so label 1 becomes
        // Int.MIN_VALUE or 1 before resumeUpdate receives this frame.
        this.label = this.label or Int.MIN_VALUE
        return SuspendableHost.resumeUpdate(this.owner, null, this)
    }
}
