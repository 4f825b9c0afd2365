/*
 * Declares three polymorphism modes, with an EnumEntries view of values() built once in the static
 * initializer.
 */
package serialization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PolymorphicMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EnumEntries $ENTRIES;

    static {
        PolymorphicMode[] values = PolymorphicMode.values();
        $ENTRIES = EnumEntriesKt.enumEntries(values);
    }
}
