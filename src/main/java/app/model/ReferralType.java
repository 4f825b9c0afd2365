/*
 * Tags four constants with int codes from -1 to 2; GENERIC takes -1, so each code is one less than
 * its ordinal, e.g. REWARD_REFERRING is ordinal 3, value 2.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReferralType implements Serializable {
    GENERIC(-1),
    REFERRAL_PROFESSIONAL(0),
    REFERRAL_CLIENT(1),
    REWARD_REFERRING(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    ReferralType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
