/*
 * Acts as a suspending scope that is also its own continuation. A call to a stores the caller's
 * continuation and argument and reports suspension, and a later resumeWith clears the stored
 * continuation and records the outcome in result. The function field holds a three-argument
 * function that this class never invokes itself.
 */
package app.coroutines2;

import coroutines.ContinuationStep;

import kotlin.DeepRecursiveScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

public final class DeepRecursiveCollector extends DeepRecursiveScope implements Continuation {
    public Continuation continuation;

    public Object value;

    public Object result;

    public Function3 function;

    @Override
    public final CoroutineSingletons a(Unit value, ContinuationStep continuation) {
        // The continuation and value are saved before the suspended marker is returned, so whoever
        // drives the scope can resume it later.
        this.continuation = continuation;
        this.value = value;
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final CoroutineContext getContext() {
        // No dispatcher or job is attached, so code resumed here runs with an empty context.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object value) {
        // continuation goes back to null, so a non-null value means a call to a is still waiting
        // to be resumed.
        this.continuation = null;
        this.result = value;
    }

    public DeepRecursiveCollector(int i) {
        super(i);
    }
}
