/*
 * Pairs each constant with a string key rather than an int, and the key can differ from the
 * constant name: Message carries "chat_message".
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationType implements Serializable {
    Unknown("unknown"),
    Message("chat_message"),
    Badges("badges"),
    Status("status"),
    Maintenance("maintenance"),
    Logout("logout");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Keys are distinct across constants; name() gives the Java identifier, while getValue() gives
     * this string.
     */
    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
