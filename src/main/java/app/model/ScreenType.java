/*
 * Nineteen screen kinds, each with an int code equal to its ordinal, from 0 for BASIC through 18
 * for CHAT_VIEWER.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenType {
    BASIC(0),
    RATE_CONTRACT(1),
    REQUEST_VIEWER(2),
    LEVEL_VIEWER(3),
    LISTING_VIEWER(4),
    SERVICE_VIEWER(5),
    LEAD_PROFESSIONAL_LIST(6),
    SERVICE_LIST_CLIENT(7),
    BALANCE_VIEWER(8),
    LISTING_LIST(9),
    CALENDAR_VIEW(10),
    PROFILE_TAB(11),
    REFERRAL_VIEW(12),
    VERIFICATION_VIEW(13),
    PROFILE_VIEWER(14),
    CLIENT_REFERRAL_VIEWER(15),
    VOUCHER_LIST(16),
    TRANSACTION_VIEWER(17),
    CHAT_VIEWER(18);

    /**
     * Public and final; getValue returns the same number, so either access path gives identical
     * results.
     */
    public final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private ScreenType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
