/*
 * Tags three constants with int codes -1, 0 and 1; UNKNOWN's -1 puts each code one below its
 * ordinal, e.g. RECURRENT is ordinal 2, value 1.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecurrenceType implements Serializable {
    UNKNOWN(-1),
    PUNCTUAL(0),
    RECURRENT(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    RecurrenceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
