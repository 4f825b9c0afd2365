/*
 * Pairs each of four status constants with a fixed int code, 0 to 3 in declaration order, read
 * through value or getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApplicationStatus implements Serializable {
    CAN_APPLY(0),
    APPLIED(1),
    REJECTED(2),
    BLOCKED(3);

    /**
     * Immutable list of the constants in declaration order, built once from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    ApplicationStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
