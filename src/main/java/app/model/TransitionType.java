/*
 * Four plain constants with no code, listed by EnumEntries in declaration order from DEFAULT to
 * VERTICAL.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransitionType implements Serializable {
    DEFAULT,
    NONE,
    HORIZONTAL,
    VERTICAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
