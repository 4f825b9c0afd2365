/*
 * Enumerates three token kinds and keeps a Kotlin EnumEntries view of them built from values().
 */
package api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TokenType {
    API_TOKEN,
    REFRESH_TOKEN,
    TRACKING_TOKEN;

    private static final EnumEntries<TokenType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private TokenType() {
    }
}
