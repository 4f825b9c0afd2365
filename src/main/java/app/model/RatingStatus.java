/*
 * Tags TO_BE_RATED and RATED with int codes 0 and 1, equal to their ordinals; the code is private
 * and read through getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RatingStatus implements Serializable {
    TO_BE_RATED(0),
    RATED(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    RatingStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
