/*
 * Two orientations with int codes 0 and 1, equal to their ordinals.
 */
package app.model;

public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);

    private final int value;
    Orientation(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
