/*
 * Tells a service 0 from a listing 1; the code is also readable as a public field.
 */
package app.model;

import java.io.Serializable;

public enum ListingKind implements Serializable {
    SERVICE(0),
    LISTING(1);

    public final int value;

    ListingKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
