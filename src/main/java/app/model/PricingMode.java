/*
 * Tags Hourly and Table with int codes 0 and 1, readable directly through the public final field
 * or through getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PricingMode implements Serializable {
    Hourly(0),
    Table(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    PricingMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
