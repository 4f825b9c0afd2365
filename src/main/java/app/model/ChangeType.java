/*
 * Codes a change as an update 0 or a removal 1, with -1 for unknown.
 */
package app.model;

import java.io.Serializable;

public enum ChangeType implements Serializable {
    UNKNOWN(-1),
    UPDATE(0),
    REMOVE(1);

    private final int value;

    ChangeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
