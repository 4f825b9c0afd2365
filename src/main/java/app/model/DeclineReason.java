/*
 * Pairs each of nine decline constants with an int code; codes run 100 to 107, then jump to 900
 * for OTHER.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeclineReason implements Serializable {
    UNAVAILABLE_SELECTED_DATE(100),
    SERVICE_TOO_FAR(101),
    MEDICAL_ABSENT(102),
    CAN_NOT_OFFER_SERVICE(103),
    PRICE_TOO_LOW(104),
    DO_NOT_OFFER_HOME_SERVICE(105),
    CLIENT_DOES_NOT_ANSWER(106),
    BUDGET_PROPOSAL(107),
    OTHER(900);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Separate from ordinal(): UNAVAILABLE_SELECTED_DATE is ordinal 0 but value 100.
     */
    public final int value;

    DeclineReason(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
