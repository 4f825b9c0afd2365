/*
 * Tags two constants with int codes 0 and 1.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HelpView implements Serializable {
    ANSWERS(0),
    VIEW(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Private, unlike the field in several enums alongside it, so callers must read it through
     * getValue().
     */
    private final int value;

    HelpView(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
