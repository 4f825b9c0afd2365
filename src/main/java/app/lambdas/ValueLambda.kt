package app.lambdas

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambdas: an equality test against the captured value, or a stub returning it.
 */
class ValueLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 is a structural equality test, so null equals a null captured value.
        0 -> p1 == captured
        1 -> {
            (p1 as Number).toInt()
            captured
        }
        else -> {
            (p1 as Number).toInt()
            captured
        }
    }
}
