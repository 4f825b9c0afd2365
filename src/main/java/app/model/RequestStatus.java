/*
 * Serializable request states: UNKNOWN uses -100, which no other constant shares, and the
 * remaining states are coded 0 to 3.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestStatus implements Serializable {
    UNKNOWN(-100),
    PENDING(0),
    CANCELLED(1),
    REJECTED(2),
    EXPIRED(3);

    /**
     * Public, and also read by getValue.
     */
    public final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private RequestStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
