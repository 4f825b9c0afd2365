/*
 * Serializable pricing kinds with int codes from 0 to 2, equal to their ordinals and read through
 * getValue.
 */
package app.model;

public enum PricingType implements java.io.Serializable {
    FLAT(0),
    HOURLY(1),
    WEEKLY(2);

    private final int value;
    PricingType(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
