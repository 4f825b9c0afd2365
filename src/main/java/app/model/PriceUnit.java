/*
 * Tags PERCENTAGE and NUMBER with int codes 0 and 1, equal to their ordinals; getValue() is the
 * only way to read the private code.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PriceUnit implements Serializable {
    PERCENTAGE(0),
    NUMBER(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    PriceUnit(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
