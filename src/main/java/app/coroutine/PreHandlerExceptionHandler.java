/*
 * Coroutine exception handler that, on API levels 26 and 27 only, looks up Thread's
 * getUncaughtExceptionPreHandler through reflection and passes each exception to the handler it
 * returns. The outcome of the lookup is cached in a volatile field that starts out pointing at the
 * instance itself as a marker for not yet resolved. On any other API level handleException does
 * nothing.
 */
package app.coroutine;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this while unresolved, then either the Method or null; a cached null also differs from
     * this, so a failed lookup is never retried.
     */
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Object prehandler = this._preHandler;
            Method method;
            if (prehandler != this) {
                method = (Method) prehandler;
            } else {
                // Resolved once; only a public static method is accepted
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                // Two threads entering at once may both resolve the method, but both store the
                // same outcome.
                this._preHandler = method;
            }

            // IllegalAccessException or InvocationTargetException from invoke propagates out of
            // handleException, wrapped in a RuntimeException.
            Object result;
            try {
                result = method != null ? method.invoke(null) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            // A result that is not an UncaughtExceptionHandler, including null when no method was
            // found, means the exception is not forwarded.
            Thread.UncaughtExceptionHandler handler = (result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null);
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
