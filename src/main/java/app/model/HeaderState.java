/*
 * Five plain constants with no code; Java serializes enum constants by name, so renaming one
 * breaks values serialized earlier.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HeaderState implements Serializable {
    NO_HEADER,
    NO_SERVICE,
    REQUEST_PENDING,
    UPCOMING_SERVICE,
    SERVICE_PAST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
