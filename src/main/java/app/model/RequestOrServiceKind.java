/*
 * Tells a request 0 from a service 1, with -1 when the kind is unknown.
 */
package app.model;

import java.io.Serializable;

public enum RequestOrServiceKind implements Serializable {
    UNKNOWN(-1),
    REQUEST(0),
    SERVICE(1);

    private final int value;

    RequestOrServiceKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
