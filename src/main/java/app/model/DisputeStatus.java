/*
 * Serializable dispute statuses, each with an int code from getValue; UNKNOWN is -1 and the rest
 * run 0 to 5 in declaration order.
 */
package app.model;

public enum DisputeStatus implements java.io.Serializable {
    UNKNOWN(-1),
    REQUEST_PENDING(0),
    REQUEST_NOT_ACCEPTED(1),
    CANCELLED_PENDING(2),
    CANCELLED_RESOLVED(3),
    CLAIM_PENDING(4),
    CLAIM_RESOLVED(5);

    private final int value;
    DisputeStatus(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
