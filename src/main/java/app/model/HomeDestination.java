/*
 * Ten plain constants with no attached code; declaration order gives ordinal() values 0 to 9, and
 * EnumEntries lists them in that order.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeDestination implements Serializable {
    CALENDAR,
    REQUEST,
    OPPORTUNITIES,
    SEARCH,
    NEXT_SERVICES,
    PAST_SERVICES,
    CANCELLED_SERVICES,
    CHAT,
    ALERT,
    PROFILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
