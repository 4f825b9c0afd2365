/*
 * Three inbox section kinds with int codes 0 to 2, equal to their ordinals and read through
 * getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InboxSection {
    RECEIVED(0),
    OPPORTUNITIES(1),
    HEADER(2);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private InboxSection(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
