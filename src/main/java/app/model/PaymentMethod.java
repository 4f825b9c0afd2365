/*
 * Tags three payment constants with int codes 0 to 2 equal to their ordinals, returned by
 * getValue(); the field itself is private.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentMethod implements Serializable {
    CARD(0),
    GOOGLE_PAY(1),
    ADD_CARD(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    PaymentMethod(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
