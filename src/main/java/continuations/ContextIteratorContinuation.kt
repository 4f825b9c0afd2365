/*
 * Continuation for AppUtils.clearNotLoggedAddresses. On resume it stores the result, sets label's
 * top bit and calls that function again with a null argument and itself. The context and iterator
 * fields keep values across the suspension.
 */
package continuations

import android.content.Context
import app.util.AppUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContextIteratorContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var context: Context? = null
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return AppUtils.clearNotLoggedAddresses(null, this)
    }
}
