/*
 * Enumerates three positions and caches an EnumEntries list that is built once from values() when
 * the class loads.
 */
package app.rendering;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DotPosition
{
    BEGINNING,
    MIDDLE,
    AFTER_DOT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries( values() );


    private DotPosition() {}

}
