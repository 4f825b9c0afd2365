/*
 * Names five log levels in a fixed declaration order; $ENTRIES lists them for Kotlin callers.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel implements Serializable {
    WARNING,
    VERBOSE,
    DEBUG,
    INFO,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    LogLevel() {}
}
