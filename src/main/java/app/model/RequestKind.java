/*
 * Tags OPPORTUNITY and REQUEST with int codes 0 and 1, held in a private field with no getter
 * declared here.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestKind implements Serializable {
    OPPORTUNITY(0),
    REQUEST(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    RequestKind(int value) {
        this.value = value;
    }
}
