package loggerimpl;

import app.logging.NopLogger;
import logapi.AppLogger;
import logapi.LoggerSource;

/**
 * Logger source of the default provider: every name gets the shared no-op logger.
 */
public final class BasicLoggerSource implements LoggerSource {
    @Override
    public AppLogger getLogger(String name) {
        return NopLogger.instance;
    }
}
