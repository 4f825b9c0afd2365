/*
 * Tags three constants with int codes 0 to 2 that match declaration order; the field is private,
 * so the code is read only through getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InvitationStatus implements Serializable {
    PENDING(0),
    SENT(1),
    NOT_AVAILABLE(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    InvitationStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
