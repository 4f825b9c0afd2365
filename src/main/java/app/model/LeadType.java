/*
 * Serializable lead kinds, client or professional, lead or request, each with an int code from 0
 * to 3 matching its ordinal.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LeadType implements Serializable {
    CLIENT_LEAD(0),
    PROFESSIONAL_LEAD(1),
    CLIENT_REQUEST(2),
    PROFESSIONAL_REQUEST(3);

    public final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private LeadType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
