/*
 * Pairs each booking status with a fixed int code read through getValue; the codes are not
 * contiguous.
 */
package app.model;

public enum BookingStatus implements java.io.Serializable {
    /**
     * UNKNOWN uses -100, far outside the -1 to 2 range of the other codes.
     */
    UNKNOWN(-100),
    CANCELLED(-1),
    PENDING(0),
    ACCEPTED(1),
    DONE(2);
    private final int value;
    BookingStatus(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
