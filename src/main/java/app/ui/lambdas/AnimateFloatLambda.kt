/*
 * Suspending block that animates owner.scrollAnimation to 0 using the spec from e_2.l(400, 0.5, 1)
 * through l1_2.e. It is a state machine: state 0 starts the animation and switches to 1 before the
 * call. If l1_2.e suspends and later resumes this object, state 1 only rethrows a failure and ends
 * with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import y.e1_2
import y.l1_2

class AnimateFloatLambda(
    @JvmField val owner: ListState,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each invoke builds a fresh instance, so state starts at 0.
        return AnimateFloatLambda(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return (create(p0, p1 as Continuation<*>) as AnimateFloatLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(p0: Result<Any?>): Any? {
        when (state) {
            0 -> {
                p0.throwOnFailure()
                val animatable = owner.scrollAnimation
                val t = 0.5f
                val spec: e1_2 = y.e_2.l(400.0f, t, 1)
                // Set before the call so that a resumption finishes instead of starting the
                // animation again.
                state = 1
                if (l1_2.e(animatable, 0.0f, spec, true, null, this, 8)
                    === CoroutineSingletons.COROUTINE_SUSPENDED
                ) {
                    // Returning the marker hands control back until l1_2.e resumes this object.
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> p0.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
