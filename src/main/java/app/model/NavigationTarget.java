/*
 * Codes where a navigation leads. The screens use 0 to 19, skipping 2, while 100 to 102 form a
 * separate block for notification and log-out handling, and -100 stands apart from both.
 */
package app.model;

public enum NavigationTarget {
    INTERCOM(-100),
    BASIC(0),
    RATE_CONTRACT(1),
    CHAT_VIEWER(3),
    REQUEST_VIEWER(4),
    LEVEL_VIEWER(5),
    LISTING_VIEWER(6),
    SERVICE_VIEWER(7),
    LEAD_PROFESSIONAL_LIST(8),
    SERVICE_LIST_CLIENT(9),
    BALANCE_VIEWER(10),
    LISTING_LIST(11),
    CALENDAR_VIEW(12),
    PROFILE_TAB(13),
    REFERRAL_VIEW(14),
    VERIFICATION_VIEW(15),
    PROFILE_VIEWER(16),
    CLIENT_REFERRAL_VIEWER(17),
    VOUCHER_LIST(18),
    TRANSACTION_VIEWER(19),

    MODIFY_EXISTING_NOTIFICATION(100),
    NOTIFICATION_TOKEN_CHECK(101),
    LOG_OUT_ACTION(102);

    public final int value;

    NavigationTarget(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
