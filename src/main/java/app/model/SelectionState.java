/*
 * Serializable selection states, each built with an int code from 0 to 2.
 */
package app.model;

public enum SelectionState implements java.io.Serializable {
    DISABLE(0),
    SELECTED(1),
    UNSELECTED(2);

    private final int value;
    SelectionState(final int newValue) { value = newValue; }
}
