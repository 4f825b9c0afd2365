/*
 * Serializable cancellation reasons with sparse int codes: 1, then 100 to 104, then 900.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CancellationReason implements Serializable {
    ADMIN_ACTION(1),
    GHOSTED(100),
    SERVICE_INCOMPLETE(101),
    RESULT_DOES_NOT_MEET_EXPECTATIONS(102),
    SERVICE_CHANGE_SCHEDULE(103),
    DIFFERENT_PERSON(104),
    OTHER(900);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private CancellationReason(int value) {
        this.value = value;
    }

    /**
     * Codes differ from ordinals (ADMIN_ACTION is ordinal 0 but code 1), so store this value
     * rather than ordinal().
     */
    public final int getValue() {
        return this.value;
    }
}
