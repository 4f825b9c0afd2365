/*
 * Three plain constants with no code; ordinal() gives Urgent 0, Medium 1 and Low 2.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Priority implements Serializable {
    Urgent,
    Medium,
    Low;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
