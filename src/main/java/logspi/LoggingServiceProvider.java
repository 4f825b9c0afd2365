package logspi;

import logapi.LoggerSource;

/**
 * A logging back end: set up once by initialize, then asked for its logger source.
 */
public interface LoggingServiceProvider {
    void initialize();

    LoggerSource getLoggerFactory();

    String getRequestedApiVersion();
}
