/*
 * Codes calendar list entries: headers get -1, free slots 0, services 1, and entries from the two
 * calendar sources 2 and 3.
 */
package app.model;

import java.io.Serializable;

public enum CalendarItemType implements Serializable {
    HEADER(-1),
    FREE_SLOT(0),
    SERVICE(1),
    WEBEL_CALENDAR(2),
    GOOGLE_CALENDAR(3);

    private final int value;

    CalendarItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
