/*
 * Fifteen button appearances, each tagged with an int code that matches its ordinal, 0 through 14,
 * so either number identifies the same style.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonStyle {
    NORMAL(0),
    NORMAL_EMPTY(1),
    WHITE(2),
    WHITE_EMPTY(3),
    GREY_STROKE(4),
    ALERT(5),
    NEGATIVE(6),
    NEGATIVE_EMPTY(7),
    COLOR_TEXT_STROKE(8),
    BLACK_STROKE(9),
    SHARE(10),
    NAVY(11),
    TRANSPARENT(12),
    CLIENT(13),
    PROFESSIONAL(14);

    /**
     * Public and final, so it can also be read without getValue.
     */
    public final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private ButtonStyle(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
