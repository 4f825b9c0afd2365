/*
 * Serializable response states with int codes from 0 to 2 in declaration order, read through
 * getValue.
 */
package app.model;

public enum ResponseStatus implements java.io.Serializable {
    PENDING(0),
    ACCEPTED(1),
    REJECTED(2);

    private final int value;
    ResponseStatus(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
