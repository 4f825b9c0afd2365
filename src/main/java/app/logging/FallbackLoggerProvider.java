/*
 * Logging provider backed by a LoggerRegistry; the constructor builds three helper objects without
 * keeping them, initialize does nothing, and asking for the requested API version always throws
 * UnsupportedOperationException.
 */
package app.logging;

import common.CodedObject;
import logapi.LoggerSource;
import logspi.LoggingServiceProvider;
import support.CodedComponent;

public final class FallbackLoggerProvider implements LoggingServiceProvider {
    public final LoggerRegistry registry = new LoggerRegistry();

    public FallbackLoggerProvider() {
        new CodedComponent(11);
        new CodedObject(6);
        new MapInheritableThreadLocal();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final LoggerSource getLoggerFactory() {
        return this.registry;
    }

    @Override
    public final String getRequestedApiVersion() {
        throw new UnsupportedOperationException();
    }
}
