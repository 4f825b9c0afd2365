/*
 * Tags four tiers with int codes 1 to 4, one above each ordinal, so BRONZE has ordinal 0 but value
 * 1; getValue() returns the code.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoyaltyTier implements Serializable {
    BRONZE(1),
    SILVER(2),
    GOLD(3),
    DIAMOND(4);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    LoyaltyTier(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
