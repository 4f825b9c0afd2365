/*
 * Gives each field mode an int code from 0 to 3, equal to its ordinal.
 */
package app.model;

public enum FieldMode {
    EDITABLE(0),
    STEPPER(1),
    READABLE(2),
    STEPPER_FILTER(3);

    private final int value;
    FieldMode(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
