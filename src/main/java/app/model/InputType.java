/*
 * Tags four constants with int codes; UNKNOWN takes -1, so each code is one less than its ordinal,
 * e.g. RADIO has ordinal 1 but value 0.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputType implements Serializable {
    UNKNOWN(-1),
    RADIO(0),
    CHECKBOX(1),
    TWO_OPTIONS(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    InputType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
