/*
 * Codes an invite as pending 0, sent 1 or not available 2.
 */
package app.model;

import java.io.Serializable;

public enum InviteStatus implements Serializable {
    PENDING(0),
    SENT(1),
    NOT_AVAILABLE(2);

    private final int value;

    InviteStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
