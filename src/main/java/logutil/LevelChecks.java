package logutil;

import logapi.AppLogger;
import logevent.LogLevel;

/**
 * Level checks shared by the loggers.
 */
public final class LevelChecks {
    private LevelChecks() {
    }

    /** Whether logger is enabled for level, by the logger's own check for that level. */
    public static boolean isEnabled(AppLogger logger, LogLevel level) {
        switch (level) {
            case TRACE:
                return logger.isTraceEnabled();
            case DEBUG:
                return logger.isDebugEnabled();
            case INFO:
                return logger.isInfoEnabled();
            case WARN:
                return logger.isWarnEnabled();
            case ERROR:
                return logger.isErrorEnabled();
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }
}
