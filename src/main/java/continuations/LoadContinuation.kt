/*
 * Continuation for UiUtils.findWorkArea. On resume it keeps the result, sets label's top bit and
 * calls findWorkArea again with two null arguments and itself.
 */
package continuations

import app.dimens.UiUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return UiUtils.findWorkArea(null, null, this)
    }
}
