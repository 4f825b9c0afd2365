/*
 * Tags three constants with int codes 0 to 2, stored in a private field that has no getter here.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageState {
    SEND(0),
    LOADING(1),
    ERROR(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    MessageState(int value) {
        this.value = value;
    }
}
