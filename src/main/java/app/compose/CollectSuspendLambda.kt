/*
 * Suspend block that calls function once with value and itself as continuation. When function
 * finishes, it cancels scope with an EventDetailsState and returns Unit.
 */
package app.compose

import kotlinx.coroutines.CoroutineScope
import coroutines.CoroutineScopes
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class CollectSuspendLambda(
    val function: Function2<Any?, Any?, Any?>,
    val value: Any?,
    val scope: CoroutineScope,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var state = 0

    /**
     * create ignores its value argument and copies this.value, so every new instance uses the
     * value captured at construction.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CollectSuspendLambda(
            function,
            this.value,
            scope,
            completion as Continuation<Any?>,
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as CollectSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // state is set to 1 before function is called, so a later resume lands in branch 1. If
        // function suspends, COROUTINE_SUSPENDED is returned and the cancel waits for that resume.
        when (state) {
            0 -> {
                result.getOrThrow()
                state = 1

                if (
                    function.invoke(
                        value,
                        this,
                    ) == COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // A failed result rethrows here, so scope is cancelled only after function has
                // completed normally.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Once the function has completed, cancel the captured scope.
        val cancellation = EventDetailsState()
        CoroutineScopes.cancel(scope, cancellation)
        return Unit
    }
}
