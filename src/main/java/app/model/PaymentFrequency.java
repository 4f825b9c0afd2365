/*
 * Serializable; WEEKLY_PAYMENT takes code 1 and UNKNOWN takes -1, so no constant holds 0.
 */
package app.model;

public enum PaymentFrequency implements java.io.Serializable {
    UNKNOWN(-1),
    WEEKLY_PAYMENT(1);

    private final int value;
    PaymentFrequency(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
