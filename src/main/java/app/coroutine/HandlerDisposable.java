/*
 * Disposable handle that cancels a pending task by removing it from the host's handler queue;
 * disposing after the task has run changes nothing.
 */
package app.coroutine;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerDispatcherContext host;
    public final Runnable task;

    public HandlerDisposable(HandlerDispatcherContext host, Runnable task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void dispose() {
        this.host.handler.removeCallbacks(this.task);
    }
}
