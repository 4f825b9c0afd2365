// Extending the standard library's internal continuation base needs these suppressions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the locals that SuspendableHost.resumeIteration keeps across suspension points while
 * walking an iterator, so that a resumed call can continue from the saved label.
 */
class IteratorContinuation(val host: SuspendableHost, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var host_: SuspendableHost? = null
    var collection: HostEntry? = null
    var iterator: Iterator<Any>? = null
    var serializedKey: Serializable? = null
    var element: Any? = null
    var value: Any? = null
    var label: Int = 0
    var input: Any? = null

    public override fun invokeSuspend(input: Result<Any?>): Any? {
        this.input = input.value
        // Setting the sign bit marks this frame as resumed and keeps the saved state in the low
        // bits; for example, label 2 becomes Int.MIN_VALUE or 2.
        this.label = this.label or Int.MIN_VALUE
        return this.host.resumeIteration(this)
    }
}
