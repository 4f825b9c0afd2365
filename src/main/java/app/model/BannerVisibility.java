/*
 * Codes a banner's visibility as hidden 0 or visible 1, with -1 for an unknown state.
 */
package app.model;

import java.io.Serializable;

public enum BannerVisibility implements Serializable {
    UNKNOWN(-1),
    HIDDEN(0),
    VISIBLE(1);

    private final int value;

    BannerVisibility(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
