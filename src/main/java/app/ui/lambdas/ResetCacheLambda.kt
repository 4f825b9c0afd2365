/*
 * Suspending block that finishes without suspending. It requests the given start and end index on
 * the scroll position, clears lastKey, empties the item cache and sets its keys to f0.c0_2.a. It
 * then calls j() on the remeasurement object when one is present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ResetCacheLambda(
    @JvmField val owner: ListState,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies both indices into a fresh instance for each run.
        return ResetCacheLambda(owner, startIndex, endIndex, completion as Continuation<Any?>)
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return (create(p0, p1 as Continuation<*>) as ResetCacheLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(p0: Result<Any?>): Any? {
        // A failure passed in is rethrown before any state changes.
        p0.throwOnFailure()
        val position = owner.scrollPosition
        position.requestPosition(startIndex, endIndex)
        position.lastKey = null
        val cache = owner.itemCache
        cache.items.clear()
        cache.keys = f0.c0_2.a
        val remeasurement = owner.remeasurement
        // When remeasurement is null the reset still happens, but no j() call follows.
        if (remeasurement != null) {
            (remeasurement as androidx.compose.ui.node.a_2).j()
        }
        return Unit
    }
}
