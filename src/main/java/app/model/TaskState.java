/*
 * Serializable task states, each built with an int code from 0 to 2.
 */
package app.model;

public enum TaskState implements java.io.Serializable {
    INCOMPLETE(0),
    COMPLETED(1),
    HIDDEN(2);

    private final int value;
    TaskState(final int newValue) { value = newValue; }
}
