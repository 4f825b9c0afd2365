package logevent;

import logapi.AppLogger;

/**
 * One call recorded by a RecordingLogger while its logger has no delegate yet.
 */
public final class LogEvent {
    public LogLevel level;
    public AppLogger logger;
    public String loggerName;
    public Object[] arguments;
    public String threadName;
    public long timeStamp;
}
