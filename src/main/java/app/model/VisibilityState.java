/*
 * Tags three constants with int codes -1, 1 and 2; no constant carries 0, and UNKNOWN is ordinal 0
 * but value -1.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisibilityState implements Serializable {
    UNKNOWN(-1),
    VISIBLE(1),
    HIDDEN(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    VisibilityState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
