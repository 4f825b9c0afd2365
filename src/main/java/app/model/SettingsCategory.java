/*
 * Four settings categories carrying no code; only name and ordinal distinguish them.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsCategory {
    GENERAL,
    SHARED_PREFERENCES,
    DELETE_ACCOUNT,
    PROFILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SettingsCategory() {}
}
