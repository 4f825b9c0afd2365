/*
 * Close reasons with int codes from 0 to 2, equal to their ordinals and read through getValue.
 */
package app.model;

public enum RequestCloseReason {
    REJECTED(0),
    EXPIRED(1),
    CLIENT_REQUEST(2);

    private final int value;
    RequestCloseReason(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
