/*
 * Numbers the dashboard sections from 0 to 18 in declaration order, so each code now equals the
 * constant's ordinal; the codes are explicit, so reordering constants does not change them.
 */
package app.model;

public enum DashboardSection {
    NEXT_SERVICE(0),
    PAST_SERVICE(1),
    CANCEL_SERVICE(2),
    MESSAGE(3),
    ALERT(4),
    REQUEST(5),
    PAYMENT_METHOD(6),
    PROFESSIONAL(7),
    LISTING(8),
    ADDRESS(9),
    RATING(10),
    LEAD_PROFESSIONALS(11),
    MY_PAYMENTS(12),
    MY_BALANCE(13),
    OPPORTUNITIES(14),
    VOUCHERS(15),
    BOOKINGS(16),
    FAVORITES_FOLDER(17),
    FAVORITES_LIST(18);

    private final int value;

    DashboardSection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
