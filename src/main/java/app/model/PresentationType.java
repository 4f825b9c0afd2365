/*
 * Serializable constants ACTIVITY and MODAL, built with int codes 0 and 1.
 */
package app.model;

public enum PresentationType implements java.io.Serializable {
    ACTIVITY(0),
    MODAL(1);
    private final int value;
    PresentationType(final int newValue) { value = newValue; }
}
