/*
 * Tags two constants with int codes 0 and 1, equal to their ordinals, read through getValue().
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    IMAGE(0),
    LOTTIE(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
