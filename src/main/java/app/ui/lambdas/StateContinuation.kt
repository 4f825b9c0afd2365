/*
 * Continuation that passes itself to owner.scroll and holds the fields that call reads and writes
 * across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import z.u1_2

class StateContinuation(
    @kotlin.jvm.JvmField
    val owner: ListState,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @kotlin.jvm.JvmField
    var block: Function2<*, *, *>? = null
    @kotlin.jvm.JvmField
    var result: Any? = null
    @kotlin.jvm.JvmField
    var owner2: ListState? = null
    @kotlin.jvm.JvmField
    var animation: u1_2? = null
    @kotlin.jvm.JvmField
    var label: Int = 0

    public override fun invokeSuspend(resData: Result<Any?>): Any? {
        this.result = resData.value
        // The sign bit of label is set before scroll is re-entered with this object. Scroll's
        // return value, including a suspension marker, is passed straight back.
        this.label = label or Int.MIN_VALUE
        return owner.scroll(null, null, this)
    }
}
