/*
 * Codes a read state as unread 1, read 2 or blocked 3.
 */
package app.model;

import java.io.Serializable;

public enum ReadStatus implements Serializable {
    UNREAD(1),
    READ(2),
    BLOCKED(3);

    private final int value;

    ReadStatus(int value) {
        this.value = value;
    }
}
