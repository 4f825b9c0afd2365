/*
 * Lists five member visibility states and, once in the static initializer, builds an EnumEntries
 * view of values() in declaration order.
 */
package builtins;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemberVisibility {
    HIDDEN,
    VISIBLE,
    DEPRECATED_LIST_METHODS,
    NOT_CONSIDERED,
    DROP;

    private static final EnumEntries $ENTRIES;

    static {
        MemberVisibility[] values = MemberVisibility.values();
        $ENTRIES = EnumEntriesKt.enumEntries(values);
    }
}
