/*
 * Codes app screens. The numbers differ from NavigationTarget's for the same names, for example
 * CHAT_VIEWER is 5 here and 3 there, and no constant here takes 16 or 17.
 */
package app.model;

import java.io.Serializable;

public enum ScreenType2 implements Serializable {
    BASIC(0),

    LISTING_VIEWER(1),
    SERVICE_VIEWER(2),
    REQUEST_VIEWER(3),
    LEVEL_VIEWER(4),
    CHAT_VIEWER(5),

    SERVICE_LIST_CLIENT(6),
    CHAT_LIST(7),
    LISTING_LIST(8),

    CALENDAR_VIEW(9),
    LEAD_PROFESSIONAL_LIST(10),
    PROFILE_TAB(11),
    REFERRAL_VIEW(12),
    PROFILE_VIEWER(13),
    WORK_AREA_EDITOR(14),
    MIN_PRICE_EDITOR(15),

    BALANCE_VIEWER(18),
    BOOKING_LIST(19),
    REFUND_VIEWER(20);

    private final int value;

    ScreenType2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
