/*
 * Tags six message constants with int codes.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageType2 implements Serializable {
    UNKNOWN(-99),
    EMPTY(-1),
    TEXT(0),
    IMAGE(1),
    BUDGET(2),
    CLIENT_ADDRESS_NOT_FOUND(3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Codes start at -99 for UNKNOWN and -1 for EMPTY, so only TEXT onward are non-negative; TEXT
     * has ordinal 2 but value 0.
     */
    private final int value;

    MessageType2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
