/*
 * Tags four claim constants with int codes -1 to 2; UNKNOWN's -1 puts each code one below its
 * ordinal, so SERVICE_CLAIMED is ordinal 2, value 1.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceClaimStatus implements Serializable {
    UNKNOWN(-1),
    SERVICE_CANCELLED(0),
    SERVICE_CLAIMED(1),
    REQUEST_NOT_ACCEPTED(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    ServiceClaimStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
