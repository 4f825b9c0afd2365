package logapi;

import app.logging.DefaultLoggerProvider;
import logspi.LoggingServiceProvider;

/**
 * Entry point for loggers by name: they come from the logger source of the provider, which is
 * DefaultLoggerProvider, set up on first use.
 */
public final class Loggers {
    private static volatile LoggingServiceProvider provider;

    private Loggers() {
    }

    public static AppLogger getLogger(String name) {
        return getProvider().getLoggerFactory().getLogger(name);
    }

    private static synchronized LoggingServiceProvider getProvider() {
        if (provider == null) {
            LoggingServiceProvider defaultProvider = new DefaultLoggerProvider();
            defaultProvider.initialize();
            provider = defaultProvider;
        }
        return provider;
    }
}
