/*
 * Pairs each offer status with an int code; UNKNOWN is -1 and the rest run 0 to 3.
 */
package app.model;

public enum OfferStatus {
    UNKNOWN(-1),
    ACTIVE(0),
    ACCEPTED(1),
    EXPIRED(2),
    CANCELLED(3);

    private final int value;

    OfferStatus(final int newValue) {value = newValue;}

    public int getValue() {return value;}
}
