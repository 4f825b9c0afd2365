/*
 * Continuation for ProfileRepository.loadProfile. On resume it saves the result, sets the top bit
 * of label and calls loadProfile again with null, false and itself, so that call can pick up from
 * its saved step.
 */
package continuations

import android.content.Context
import app.webel.util.ProfileRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContextFlagContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var context: Context? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the top bit, so the low bits still give the step. For example,
        // label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return ProfileRepository.loadProfile(null, false, this)
    }
}
