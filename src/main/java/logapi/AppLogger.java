package logapi;

import logevent.LogLevel;
import logextras.TraceExtra;

/**
 * A named logger of the small logging layer in app.logging (the no-op, recording and delegating
 * loggers implement it).
 */
public interface AppLogger {
    String getName();

    void trace(Object argument, String format);

    void trace(String message);

    void trace(String message, TraceExtra extra);

    void trace(Integer argument, String format, Object value);

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void error(String message);

    void error(String message, Throwable throwable);

    boolean isEnabledForLevel(LogLevel level);
}
