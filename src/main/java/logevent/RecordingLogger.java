package logevent;

import java.util.Queue;

import app.logging.DelegatingLogger;
import app.logging.SerializableLogger;

/**
 * Stands in for a DelegatingLogger that has no delegate yet: every level is enabled and each call
 * is queued as a LogEvent, to be replayed once the real logger is known.
 */
public final class RecordingLogger extends SerializableLogger {
    public String name;
    public DelegatingLogger logger;
    public Queue eventQueue;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void log(LogLevel level, Object[] args) {
        LogEvent event = new LogEvent();
        event.timeStamp = System.currentTimeMillis();
        event.level = level;
        event.logger = logger;
        event.loggerName = name;
        event.arguments = args;
        event.threadName = Thread.currentThread().getName();
        eventQueue.add(event);
    }
}
