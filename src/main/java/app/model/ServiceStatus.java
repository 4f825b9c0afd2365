/*
 * Serializable service statuses, each with an int code from getValue; UNKNOWN is -1 and the rest
 * run 0 to 5 in declaration order.
 */
package app.model;

public enum ServiceStatus implements java.io.Serializable {
    UNKNOWN(-1),
    REQUEST_PENDING(0),
    REQUEST_EXPIRED(1),
    REQUEST_CANCELLED(2),
    REQUEST_REJECTED(3),
    SERVICE_CANCELLED(4),
    SERVICE_CLAIMED(5);

    private final int value;
    ServiceStatus(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
