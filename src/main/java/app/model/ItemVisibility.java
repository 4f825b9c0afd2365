/*
 * Codes visibility as visible 1 or hidden 2, with -1 for unknown; unlike BannerVisibility, hidden
 * is 2, not 0.
 */
package app.model;

import java.io.Serializable;

public enum ItemVisibility implements Serializable {
    UNKNOWN(-1),
    VISIBLE(1),
    HIDDEN(2);

    private final int value;

    ItemVisibility(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
