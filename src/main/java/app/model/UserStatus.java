/*
 * Serializable account states with private int codes 0 to 4 in declaration order, exposed only
 * through getValue.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserStatus implements Serializable {
    SUSPENDED(0),
    ENABLED(1),
    IN_PROGRESS(2),
    HIDDEN(3),
    BANNED(4);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private UserStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
