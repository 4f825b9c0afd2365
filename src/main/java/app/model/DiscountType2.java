/*
 * Tags FLAT and PERCENT with int codes equal to their ordinals, exposed both as a public final
 * field and through getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiscountType2 implements Serializable {
    FLAT(0),
    PERCENT(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    DiscountType2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
