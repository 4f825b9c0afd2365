/*
 * Two serializable availability kinds, each with an int code: 0 for complete, 1 for through
 * budget.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AvailabilityType implements Serializable {
    AVAILABLE_COMPLETE(0),
    AVAILABLE_THROUGH_BUDGET(1);

    public final int value;
    /**
     * Holds the constants as a Kotlin EnumEntries list, in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AvailabilityType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
