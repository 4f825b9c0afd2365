/*
 * Declares two constants that carry no code, so code that needs a number can only use ordinal().
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardType {
    VISA,
    MASTERCARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
