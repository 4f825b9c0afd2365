/*
 * Serializable payment statuses with sparse int codes: UNKNOWN is -100, PENDING is -4, then 0, 1,
 * 2 and 8.
 */
package app.model;

public enum PaymentStatus implements java.io.Serializable {
    UNKNOWN(-100),
    PENDING(-4), PAID(0), DELIVERED(1), WITHDRAWN(2), REFUNDED(8);
    private final int value;
    PaymentStatus(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
