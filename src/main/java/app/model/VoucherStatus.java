/*
 * Tags five voucher constants with int codes -1 to 3; UNKNOWN takes -1, so each code is one below
 * its ordinal, e.g. EXPIRED is ordinal 3, value 2.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VoucherStatus implements Serializable {
    UNKNOWN(-1),
    ACTIVE(0),
    USED(1),
    EXPIRED(2),
    CANCELLED(3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    VoucherStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
