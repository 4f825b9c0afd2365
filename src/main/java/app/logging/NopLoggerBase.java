/*
 * Serializable base for no-op loggers that delegates level checks to LevelChecks and, on
 * deserialization, swaps the copy for the logger that Loggers returns under the name NOP.
 */
package app.logging;

import java.io.Serializable;

import logapi.AppLogger;
import logapi.Loggers;
import logevent.LogLevel;
import logutil.LevelChecks;

public abstract class NopLoggerBase implements AppLogger, Serializable {
    @Override
    public final boolean isEnabledForLevel(LogLevel level) {
        return LevelChecks.isEnabled(this, level);
    }

    public Object readResolve() {
        return Loggers.getLogger("NOP");
    }

    private static final long serialVersionUID = 7535258609338176893L;

}
