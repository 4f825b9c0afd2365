/*
 * Tags two referral code constants with int codes 0 and 1, equal to their ordinals; the field is
 * private, so the code is read only through getValue().
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReferralCodeType implements Serializable {
    CLIENT_REFERRAL_CODE(0),
    PROFESSIONAL_REFERRAL_CODE(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ReferralCodeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
