/*
 * The int codes run opposite to declaration order, so SERVICE is 1 and REQUEST is 0.
 */
package app.model;

public enum ItemKind {
    SERVICE(1),
    REQUEST(0);

    private final int value;
    ItemKind(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
