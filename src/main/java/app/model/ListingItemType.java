/*
 * Serializable listing entry kinds (a service, item, header or title) coded 0 to 3 in declaration
 * order. The code is private, so getValue is the only way to read it.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListingItemType implements Serializable {
    SERVICE(0),
    LISTING_ITEM(1),
    LISTING_HEADER(2),
    LISTING_TITLE(3);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private ListingItemType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
