/*
 * Three action states, each carrying an int code equal to its ordinal, 0 to 2.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionState {
    NONE(0),
    PENDING(1),
    DONE(2);

    /**
     * Readable directly as well as through getValue.
     */
    public final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private ActionState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
