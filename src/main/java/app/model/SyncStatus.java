/*
 * Codes sync state as not synced 0 or synced 1, with -1 when syncing is disabled.
 */
package app.model;

import java.io.Serializable;

public enum SyncStatus implements Serializable {
    DISABLED(-1),
    NOT_SYNC(0),
    SYNC(1);

    public final int value;

    SyncStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
