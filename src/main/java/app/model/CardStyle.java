/*
 * Gives each card style an int code from 0 to 3, matching its declaration order.
 */
package app.model;

public enum CardStyle {
    NORMAL(0),
    WHITE(1),
    WHITE_ROUNDED(2),
    SIMPLE(3);

    private final int value;
    CardStyle(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
