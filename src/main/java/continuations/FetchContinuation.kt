/*
 * Continuation for AppUtils.resolveAddress. On resume it records the result, sets label's top bit
 * and calls resolveAddress again with two null arguments and itself.
 */
package continuations

import app.util.AppUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var state: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return AppUtils.resolveAddress(null, null, this)
    }
}
