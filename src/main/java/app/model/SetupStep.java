/*
 * Setup steps with int codes one below their ordinals: UNKNOWN is -1, CHAT is 0, up to
 * PROFESSIONAL_CALENDAR at 7.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SetupStep {
    UNKNOWN(-1),
    CHAT(0),
    VERIFICATION(1),
    CATEGORY(2),
    FORM(3),
    CITY(4),
    WORK_AREA(5),
    CLIENT_BALANCE(6),
    PROFESSIONAL_CALENDAR(7);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SetupStep(int value) {
        this.value = value;
    }

    /**
     * The only way to read the code, since the field is private.
     */
    public final int getValue() {
        return this.value;
    }
}
