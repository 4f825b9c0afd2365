/*
 * Shared logger that discards everything: each log method is empty and each level check returns
 * false.
 */
package app.logging;

import logextras.TraceExtra;

/**
 * Its name NOP is also the name that NopLoggerBase.readResolve looks up, so a deserialized
 * instance is resolved through Loggers.getLogger under that name.
 */
public final class NopLogger extends NopLoggerBase {
    /**
     * Single shared instance, also the one DelegatingLogger returns in async mode before a
     * delegate is set.
     */
    public static final NopLogger instance = new NopLogger();

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void trace(Object argument, String format) {
    }

    @Override
    public final void trace(String message) {
    }

    @Override
    public final void trace(String message, TraceExtra extra) {
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override
    public final boolean isErrorEnabled() {
        return false;
    }

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final boolean isWarnEnabled() {
        return false;
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final void error(String message, Throwable throwable) {
    }

    @Override
    public final void error(String message) {
    }

    @Override
    public final void trace(Integer argument, String format, Object value) {
    }

    private static final long serialVersionUID = -517220405410904473L;

}
