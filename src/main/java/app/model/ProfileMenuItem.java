/*
 * Tags each profile menu constant with a distinct int code, read through getValue().
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileMenuItem {
    TITLE(0),
    VERSION(1),
    CAROUSEL(2),
    WEBEL_CHANGE_LOGS(3),
    PERSONAL_INFORMATION(4),
    MY_ADDRESSES(5),
    PAYMENTS(6),
    CHANGE_APP_MODE(7),
    GIVE_STARS(8),
    SUGGESTION_BOX(9),
    HELP(10),
    ABOUT_WEBEL(11),
    SIGN_OFF(12),
    MY_BALANCE(13),
    MY_LISTING(14),
    PREFERENCES(15),
    WHAT_IS_WEBEL(16),
    GET_FIRST_CLIENT(17),
    HOW_SUCCEED_IN_WEBEL(18),
    CHANGE_PASSWORD(19),
    SHARE_APP(20),
    UPDATE_APP(21),
    INFO_HEADER(22),
    BOOST_PROFILE(23),
    MY_CODES(24),
    SHARE_WIN_MONEY(25),
    REQUEST_BUSINESS_PROFILE(26),
    CHANGE_APP_MODE_BANNER(27),
    EDIT_PROFILE(28),
    OPEN_PRO_VERIFICATION(29),
    QUALITY_OF_LIFE(99);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Codes run 0 to 29 in declaration order, so for those constants value equals ordinal().
     * QUALITY_OF_LIFE breaks the pattern with ordinal 30 but value 99, so look a constant up by
     * its value, not by indexing values().
     */
    private final int value;

    ProfileMenuItem(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
