/*
 * Base logger whose trace and error overloads all funnel into one abstract log(level, args) call,
 * passing only argument objects and not the message or format strings. Level checks go through
 * LevelChecks, and on deserialization readResolve replaces the copy with the logger registered
 * under the same name.
 */
package app.logging;

import java.io.Serializable;

import logapi.AppLogger;
import logapi.Loggers;
import logevent.LogLevel;
import logevent.RecordingLogger;
import logextras.TraceExtra;
import logutil.LevelChecks;

public abstract class AbstractLogger implements AppLogger, Serializable {
    public abstract void log(LogLevel level, Object[] args);

    @Override
    public final void trace(Object argument, String format) {
        this.log(LogLevel.TRACE, new Object[]{argument});
    }

    @Override
    public final void trace(String message) {
        this.log(LogLevel.TRACE, null);
    }

    @Override
    public final void trace(String message, TraceExtra extra) {
        this.log(LogLevel.TRACE, null);
    }

    /**
     * When value is a Throwable only the argument goes into args; any other value is passed as the
     * second argument.
     */
    @Override
    public final void trace(Integer argument, String format, Object value) {
        LogLevel level = LogLevel.TRACE;
        boolean isThrowable = value instanceof Throwable;
        if (isThrowable) {
            Object[] args = {argument};
            Throwable throwable = (Throwable) value;
            this.log(level, args);
        }
        else {
            this.log(level, new Object[]{argument, value});
        }
    }

    @Override
    public final void error(String message, Throwable throwable) {
        this.log(LogLevel.ERROR, null);
    }

    @Override
    public final void error(String message) {
        this.log(LogLevel.ERROR, null);
    }

    @Override
    public final boolean isEnabledForLevel(LogLevel level) {
        return LevelChecks.isEnabled(this, level);
    }

    /**
     * Works only on instances that are also RecordingLogger, since it casts this to read the name;
     * otherwise it throws ClassCastException.
     */
    public Object readResolve() {
        return Loggers.getLogger(((RecordingLogger) this).name);
    }

    private static final long serialVersionUID = -2529255052481744503L;

}
