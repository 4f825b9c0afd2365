package app.coroutine;

import android.os.Handler;

/**
 * A main-thread dispatcher that posts its tasks to a Handler; a HandlerDisposable takes a posted
 * task back off that handler.
 */
public abstract class HandlerDispatcherContext extends CoroutineHandlerBase {
    public final Handler handler;

    protected HandlerDispatcherContext(Handler handler) {
        this.handler = handler;
    }
}
