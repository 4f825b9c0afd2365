/*
 * Builds an int array indexed by LogLevel ordinal. WARNING gets 1, INFO 2, DEBUG 3, VERBOSE 4 and
 * ERROR 5, and any constant not listed keeps 0, which matches no case.
 */
package app.analytics;

import app.model.LogLevel;

// Ordinal lookup table used by switches over LogLevel
public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$app$model$LogLevel;

    static {
        int[] ordinals = new int[LogLevel.values().length];
        try {
            // Each assignment has its own try, so a constant absent at run time raises
            // NoSuchFieldError, leaves its slot at 0 and still lets the rest fill in.
            ordinals[LogLevel.WARNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.VERBOSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$LogLevel = ordinals;
    }
}
