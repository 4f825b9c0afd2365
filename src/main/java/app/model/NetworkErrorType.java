/*
 * Serializable network error categories with no attached code, so each is identified only by its
 * name or ordinal.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkErrorType implements Serializable {
    ENDPOINT_PERMANENTLY_DISABLED,
    INTERNAL_SERVER_ERROR,
    UNKNOWN,
    TIMEOUT,
    NO_CONNECTION,
    GONE,
    SERVER_ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    NetworkErrorType() {}
}
