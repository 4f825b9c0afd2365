/*
 * Name-keyed cache of DelegatingLogger instances that all share one pending-event queue.
 */
package app.logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import logapi.AppLogger;
import logapi.LoggerSource;

public final class LoggerRegistry implements LoggerSource {

    public final ConcurrentHashMap loggers = new ConcurrentHashMap();
    public volatile boolean asyncEnabled = false;
    public final LinkedBlockingQueue pendingEvents = new LinkedBlockingQueue();

    public LoggerRegistry() {
    }

    /**
     * Synchronized so the lookup and insert act as one step, giving one logger per name even under
     * concurrent calls; asyncEnabled is read at creation, so existing loggers keep the value they
     * were built with.
     */
    @Override
    public final synchronized AppLogger getLogger(String name) {
        DelegatingLogger logger = (DelegatingLogger) this.loggers.get(name);

        if (logger == null) {
            logger = new DelegatingLogger(name, this.pendingEvents, this.asyncEnabled);
            this.loggers.put(name, logger);
        }

        return logger;
    }
}
