/*
 * Named logger facade that forwards every logging and level-check call to whatever getDelegate
 * currently returns. Until a real delegate is assigned, calls go to NopLogger in async mode, or
 * otherwise to a RecordingLogger created on first use that shares this logger's name and event
 * queue. Equality and hashing depend only on the name, so two facades with the same name act as
 * the same map key.
 */
package app.logging;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import logapi.AppLogger;
import logevent.LogEvent;
import logevent.LogLevel;
import logevent.RecordingLogger;
import logextras.TraceExtra;

public final class DelegatingLogger implements AppLogger {

    /**
     * Volatile so a delegate set on one thread is seen by getDelegate on others; once set, it
     * takes priority over both fallbacks.
     */
    public volatile AppLogger delegate;

    public final String name;

    /**
     * Null until hasLocationAwareLog first runs, after which it holds the cached answer.
     */
    public Boolean delegateSupportsLocation;
    /**
     * Set only when the lookup finds a public log(LogEvent) on the delegate's class.
     */
    public Method logMethod;
    public RecordingLogger eventLogger;
    public final boolean asyncMode;

    /**
     * Shared with the recording fallback, which receives it as its own event queue.
     */
    public final Queue eventQueue;

    public DelegatingLogger(String name, LinkedBlockingQueue eventQueue, boolean asyncMode) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.asyncMode = asyncMode;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    // Checks once whether the delegate has a log(LogEvent) method
    public final boolean hasLocationAwareLog() {
        Boolean supported = this.delegateSupportsLocation;
        if (supported != null) {
            return supported.booleanValue();
        } else {
            try {
                this.logMethod = this.delegate.getClass().getMethod("log",
                        LogEvent.class);
                supported = Boolean.TRUE;
            } catch (NoSuchMethodException e) {
                supported = Boolean.FALSE;
            }
            this.delegateSupportsLocation = supported;
            return supported.booleanValue();
        }
    }

    @Override
    public final void trace(Object argument, String format) {
        this.getDelegate().trace(argument, format);
    }

    @Override
    public final void trace(String message) {
        this.getDelegate().trace(message);
    }

    @Override
    public final void trace(String message, TraceExtra extra) {
        this.getDelegate().trace(message, extra);
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.getDelegate().isInfoEnabled();
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.getDelegate().isErrorEnabled();
    }

    @Override
    public final boolean isTraceEnabled() {
        return this.getDelegate().isTraceEnabled();
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.getDelegate().isWarnEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return this.getDelegate().isDebugEnabled();
    }

    @Override
    public final void error(String message, Throwable throwable) {
        this.getDelegate().error(message, throwable);
    }

    @Override
    public final void error(String message) {
        this.getDelegate().error(message);
    }

    @Override
    public final void trace(Integer argument, String format, Object value) {
        this.getDelegate().trace(argument, format, value);
    }

    @Override
    public final boolean isEnabledForLevel(LogLevel level) {
        return this.getDelegate().isEnabledForLevel(level);
    }

    /**
     * Priority is the real delegate, then NopLogger when async mode is on, then the recording
     * fallback, which is created once and reused for later calls.
     */
    public final AppLogger getDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.asyncMode) {
            return NopLogger.instance;
        }
        if (this.eventLogger == null) {
            RecordingLogger recordingLogger = new RecordingLogger();
            recordingLogger.logger = this;
            recordingLogger.name = this.name;
            recordingLogger.eventQueue = this.eventQueue;
            this.eventLogger = recordingLogger;
        }
        return this.eventLogger;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            // Only another instance of exactly this class with an equal name counts as equal;
            // objects of any other class never do.
            if (DelegatingLogger.class == otherClass) {
                DelegatingLogger otherLogger = (DelegatingLogger) other;
                if (!this.name.equals(otherLogger.name)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

}
