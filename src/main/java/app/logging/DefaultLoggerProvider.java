/*
 * Logging provider that hands out a single BasicLoggerSource created with the instance, has an
 * empty initialize step, and reports a fixed requested API version string.
 */
package app.logging;

import logapi.LoggerSource;
import loggerimpl.BasicLoggerSource;
import logspi.LoggingServiceProvider;
import support.CodedComponent;

public final class DefaultLoggerProvider implements LoggingServiceProvider {
    public final BasicLoggerSource loggerFactory = new BasicLoggerSource();

    public DefaultLoggerProvider() {
        // The constructed component is not stored anywhere.
        new CodedComponent(11);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final LoggerSource getLoggerFactory() {
        return this.loggerFactory;
    }

    @Override
    public final String getRequestedApiVersion() {
        return "2.0.99";
    }

}
