/*
 * Serializable visibility states with codes -1, 1 and 2; no constant uses 0, and the ordinals do
 * not match the codes.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility implements Serializable {
    UNKNOWN(-1),
    VISIBLE(1),
    HIDDEN(2);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private Visibility(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
