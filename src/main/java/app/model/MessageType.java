/*
 * Chat message kinds with int codes: -3 to -1 for unknown messages, then 1 to 15 for known kinds,
 * with no constant coded 0.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageType {
    UNKNOWN(-3),
    UNKNOWN_MY_MESSAGE(-2),
    UNKNOWN_OTHER_MESSAGE(-1),
    BANNER_INFO(1),
    MY_MESSAGE(2),
    OTHER_MESSAGE(3),
    MY_IMAGE(4),
    OTHER_IMAGE(5),
    DAY(6),
    BLOCKED_CHAT_BANNER(7),
    BUDGET_ACTIVE_MESSAGE(8),
    BUDGET_ACCEPTED_MESSAGE(9),
    BUDGET_EXPIRED_MESSAGE(10),
    MY_BUDGET_CANCELLED_MESSAGE(11),
    OTHER_BUDGET_CANCELLED_MESSAGE(12),
    BLOCKED_MY_MESSAGE(13),
    BLOCKED_OTHER_MESSAGE(14),
    ADDRESS_NOT_FOUND_MESSAGE(15);

    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private MessageType(int value) {
        this.value = value;
    }

    /**
     * Codes are offset from ordinals (UNKNOWN is ordinal 0 but code -3), so compare codes through
     * this getter, not ordinal().
     */
    public final int getValue() {
        return this.value;
    }
}
